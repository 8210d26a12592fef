/*
 * Binds the three views VisitorRecordListActivity uses, looking each up by id under the given
 * root, and clears those fields again on unbind. A lookup fails if the view is missing or of the
 * wrong type. No listeners are attached, so unbind only nulls fields, and it throws if called
 * twice.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.views.LoadingLayout;

public class VisitorRecordListActivity_ViewBinding implements Unbinder {

    private VisitorRecordListActivity target;

    /**
     * Uses the activity window's decor view as the root.
     */
    public VisitorRecordListActivity_ViewBinding(VisitorRecordListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public VisitorRecordListActivity_ViewBinding(VisitorRecordListActivity target, View source) {
        this.target = target;


        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        VisitorRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadLayout = null;
        target.refreshLayout = null;
    }
}
