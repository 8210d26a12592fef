/*
 * Puts the text on the system clipboard as plain text labeled "text", replacing the previous clip.
 */
package com.landenix.lezhu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtil {
    // 复制到剪切板
    public static void clipData(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
