/*
 * Shows the given text in a short toast, using the application-wide context from BaseApplication.
 */
package com.landenix.lezhu.views;

import android.widget.Toast;

import com.landenix.lezhu.common.BaseApplication;

public class SPTGToast {
    public static void make(String string) {
        Toast.makeText(BaseApplication.CONTEXT, string, Toast.LENGTH_SHORT).show();
    }
}
