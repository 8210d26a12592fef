/*
 * Shows a bottom-sheet list of arbitrary objects through DialogPlus and labels each row by the
 * object's type through getLabel. showPickerAndSetTag builds on showAddStrPicker: when a row is
 * picked, it stores the picked object as the tag of a given view, writes the object's label into a
 * text view and closes the dialog. Later code reads the choice back from that view with getTag.
 */
package com.landenix.lezhu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.GuestInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表选择框 (DialogPlus). 列表项是对象本身, 显示的文字见 getLabel.
 */
public class DialogPlusUtils {

    // 选中的处理和关闭由调用方负责
    public static void showAddStrPicker(Context context, List<?> items, OnItemClickListener listener) {
        DialogPlus.newDialog(context)
                .setAdapter(new LabelAdapter(context, new ArrayList<Object>(items)))
                .setOnItemClickListener(listener)
                .create()
                .show();
    }

    // 选中后 tagView 的 tag 为选中的对象, textView 显示它的文字
    public static void showPickerAndSetTag(Context context, List<?> items, View tagView, TextView textView) {
        showAddStrPicker(context, items, (dialog, item, view, position) -> {
            // The object itself goes into the tag, not its label, so getTag later returns the same
            // RoomInfo, FamilyInfo or GuestInfo instance that was in the list.
            tagView.setTag(item);
            textView.setText(getLabel(item));
            dialog.dismiss();
        });
    }

    // null 表示还没选
    public static Object getTag(View view) {
        return view.getTag();
    }

    /**
     * The types are checked in order, and anything else falls back to String.valueOf, so a String
     * item shows as itself and a null item shows "null".
     */
    private static String getLabel(Object item) {
        if (item instanceof RoomInfo) {
            return ((RoomInfo) item).getName();
        } else if (item instanceof FamilyInfo) {
            return ((FamilyInfo) item).getRoomName();
        } else if (item instanceof GuestInfo) {
            return ((GuestInfo) item).getLabel();
        }
        return String.valueOf(item);
    }

    private static class LabelAdapter extends ArrayAdapter<Object> {
        LabelAdapter(Context context, List<Object> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // The base adapter inflates or reuses simple_list_item_1, whose root is a TextView, so
            // the cast holds; the text it set from toString is then replaced by the label.
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setText(getLabel(getItem(position)));
            return textView;
        }
    }
}
