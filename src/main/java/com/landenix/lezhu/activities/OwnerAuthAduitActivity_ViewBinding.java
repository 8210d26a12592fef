/*
 * Fills the three view fields of OwnerAuthAduitActivity from the layout by id and sets them back
 * to null on unbind. unbind clears its target reference first, so a second call throws.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class OwnerAuthAduitActivity_ViewBinding implements Unbinder {
    private OwnerAuthAduitActivity target;

    public OwnerAuthAduitActivity_ViewBinding(OwnerAuthAduitActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public OwnerAuthAduitActivity_ViewBinding(OwnerAuthAduitActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type throws an exception naming the field,
        // instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        OwnerAuthAduitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadLayout = null;
        target.refreshLayout = null;
    }
}
