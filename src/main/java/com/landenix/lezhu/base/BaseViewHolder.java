/*
 * Row holder that caches child views by id, so repeated binds of a recycled row skip findViewById.
 */
package com.landenix.lezhu.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, and because get returns null for it again, the lookup repeats
        // on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public TextView getTextView(@IdRes int viewId) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return (TextView) getView(viewId);
    }

    public ImageView getImageView(@IdRes int viewId) {
        return (ImageView) getView(viewId);
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
    }
}
