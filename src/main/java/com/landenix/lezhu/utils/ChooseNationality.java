/*
 * Opens a string picker over Nationality.getKeys(). On a pick, it stores the chosen key as the
 * view's tag, shows it in the TextView and closes the dialog.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.widget.TextView;

import com.landenix.lezhu.enums.Nationality;
import com.landenix.lezhu.views.TextChooseView;

public class ChooseNationality {
    // 选中后 tag 是中文 key (身份证/其它)
    public static void showNationality(Context context, TextChooseView view, TextView text) {
        DialogPlusUtils.showAddStrPicker(context, Nationality.getKeys(), (dialog, item, itemView, position) -> {
            view.setTag(item);
            text.setText((String) item);
            dialog.dismiss();
        });
    }
}
