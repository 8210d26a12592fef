/*
 * Shows the member's family authorization requests with check states 0, 2 and 1, in pages of 10.
 * lazyLoad requests page pageNum and appends the rows, using the server's page count to stop
 * load-more. A pull refresh clears the list and goes back to page 1. A "refresh" event on
 * LiveDataBus carrying 1 starts that same refresh without a gesture.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyWaitAuthAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.views.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 授权审核
 */

public class AuthAduitActivity extends BaseActivity{

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private List<FamilyInfo> list = new ArrayList<>();
    /**
     * Read once, when the activity object is built, so a later change of signed-in user is not
     * seen here.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();

    private FamilyWaitAuthAdapter waitAuthAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_auth;
    }

    /**
     * Next page to ask for, 1-based. It advances only when a page's rows are appended.
     */
    private Integer pageNum = 1;

    @Override
    protected void initView() {

        title.setText("申请记录");

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        waitAuthAdapter = new FamilyWaitAuthAdapter(list, mActivity);
        recyclerView.setAdapter(waitAuthAdapter);
        waitAuthAdapter.setOnItemClickListener((view, position) -> {

        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list.clear();
                waitAuthAdapter.notifyDataSetChanged();
                pageNum = 1;
                lazyLoad();
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });

        // Bound to this activity's lifecycle. Only an Integer equal to 1 acts: autoRefresh runs
        // the onRefresh listener above, which resets pageNum.
        LiveDataBus.get().with("refresh").observe(this, object -> {
            if (object instanceof Integer && 1 == ((Integer)object).intValue()){
                refreshLayout.autoRefresh();
            }
        });

    }

    protected void initData() {
        loadLayout.showLoading();
       this.lazyLoad();
    }

    public void lazyLoad() {
        // check_states asks for all three states in one request, as a comma-separated string.
        HashMap params = new HashMap<>();
        params.put("check_states", "0,2,1");
        params.put("member_id", userInfo.getId());
        params.put("pageNum", pageNum+"");
        params.put("pageSize", "10");
        Presenter.startRequest(this, Presenter.getAllApplyUserByMemberId(this, params), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> result) {
                // Integer.parseInt throws if pages is not numeric. With pages "3", requesting page
                // 3 marks no more data.
                if(pageNum == Integer.parseInt(result.getPages())) {
                    refreshLayout.setNoMoreData(true);
                }
                // The rows are kept only when pageNum is at most pages. A page 4 reply when pages
                // is 3 is not appended and pageNum stays at 4.
                if (result.getList() != null&&result.getList().size() != 0&&(pageNum < Integer.parseInt(result.getPages())||pageNum == Integer.parseInt(result.getPages()))){
                        list.addAll(result.getList());
                        pageNum++;
                }
                // Uses the total list, so a short last page after full ones still shows content.
                if (list.size() > 0 ){
                    loadLayout.showContent();
                }else {
                    loadLayout.showEmpty();
                }
                waitAuthAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailed(RequestResult<FamilyInfo> result) {
                super.onFailed(result);
                // Shown on any failure, whether or not rows were already loaded.
                loadLayout.showState();
                // refreshLayout is null once unbind has run, and a late response must not touch
                // it.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
                
            }
        });
    }
}
