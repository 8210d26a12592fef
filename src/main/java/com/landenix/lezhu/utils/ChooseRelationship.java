/*
 * Opens a string picker over Relationship.getKeys(). The picked key becomes the view's tag and the
 * TextView's text, and then the dialog closes.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.widget.TextView;

import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.views.TextChooseView;

public class ChooseRelationship {
    // 选中后 tag 是中文 key (业主/家属/租客)
    public static void showRelationship(Context context, TextChooseView view, TextView text) {
        DialogPlusUtils.showAddStrPicker(context, Relationship.getKeys(), (dialog, item, itemView, position) -> {
            view.setTag(item);
            text.setText((String) item);
            dialog.dismiss();
        });
    }
}
