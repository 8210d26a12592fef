/*
 * Shows the signed-in member's visitor records in a list with pull-to-refresh. initData and every
 * refresh call lazyLoad. lazyLoad shows the loading state and requests the records by member id.
 * On success it replaces the list contents and notifies the adapter, or shows the empty state when
 * no records return. On failure it shows the failure state and ends the refresh as unsuccessful.
 */
package com.landenix.lezhu.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.VisitorRecordAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.VisitorRecordInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.views.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 访客记录
 */

public class VisitorRecordListActivity extends BaseActivity {
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private VisitorRecordAdapter recordAdapter;
    /**
     * The adapter is given this same list, so lazyLoad changes it in place rather than replacing
     * it.
     */
    private List<VisitorRecordInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_list;
    }

    @Override
    protected void initView() {
        //刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });

        title.setText("访客记录");
        recordAdapter = new VisitorRecordAdapter(list, this);

        recyclerView.setOverScrollMode(XRecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // XRecyclerView's own pull and load-more are off, so refreshLayout handles pulls and all
        // records arrive in one request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        lazyLoad();
    }

    public void lazyLoad() {
        loadLayout.showLoading();
        Presenter.startRequest(this, Presenter.getListByMemberId(this, CheckLoginAndAuth.getUserInfo().getId() + ""),
                new RequestCallBack<RequestResult<VisitorRecordInfo>>(this) {
                    @Override
                    public void onSuccess(RequestResult<VisitorRecordInfo> value) {
                        // A null or empty list shows the empty state; in both branches the adapter
                        // is then notified and the refresh indicator stopped.
                        if (value.getList() != null && value.getList().size() > 0) {
                            loadLayout.showContent();
                            list.clear();
                            list.addAll(value.getList());
                        } else {
                            loadLayout.showEmpty();
                        }
                        recordAdapter.notifyDataSetChanged();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailed(RequestResult<VisitorRecordInfo> value) {
                        super.onFailed(value);
                        loadLayout.showState();
                        if (refreshLayout != null) {
                            // Passing false ends the refresh indicator with the refresh marked as
                            // failed.
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

}
