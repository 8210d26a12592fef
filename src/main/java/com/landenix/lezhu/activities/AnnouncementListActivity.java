/*
 * Shows the signed-in user's announcements as a paged list that grows by 10 rows per request.
 * requestData asks for page pageNum, appends a non-empty page to list and advances pageNum.
 * Pull-to-refresh on refreshLayout empties the list and restarts from page 1, and load-more asks
 * for the next page. The XRecyclerView's own pull and load gestures are turned off. Tapping a row
 * opens AnnouncementDetailActivity with that row's AnnouncementInfo.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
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
import com.landenix.lezhu.adapters.AnnouncementListAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.AnnouncementInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.Constants;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.views.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener{

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Built over list, so every change to list must be followed by a notify call on this adapter.
     */
    private AnnouncementListAdapter adapter;
    /**
     * Rows shown so far, in request order; requestData only appends, and the refresh listener is
     * the only place that clears it.
     */
    private List<AnnouncementInfo> list = new ArrayList<>();
    /**
     * Next page to request, 1-based. It advances only after a non-empty page, so an empty or
     * failed response asks for the same page again next time.
     */
    private Integer pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_list;
    }

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and the adapter told before the reload, so the old rows are
                // not shown while page 1 loads.
                list.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                requestData();
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: pageNum already points one past the last page that was loaded.
                requestData();
            }
        });
        title.setText("消息通知");
        adapter = new AnnouncementListAdapter(list,this);
        // With both off, pulling is left to the surrounding refreshLayout.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The loading view stays until onSuccess or onFailed replaces it.
        loadLayout.showLoading();
        requestData();
    }

    //获取数据
    public void requestData(){
        // Sends the user id, page and page size "10" as strings. After two full pages pageNum is
        // 3, so this asks for rows 21 to 30.
        Presenter.startRequest(this, Presenter.announcementList(this, CheckLoginAndAuth.getUserInfo().getId()+"", pageNum+"", "10"), new RequestCallBack<RequestResult<AnnouncementInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<AnnouncementInfo> result) {
                // A null or empty page counts as the end: setNoMoreData stops further load-more,
                // and pageNum is not advanced.
                if (result.getList() != null&&result.getList().size() != 0){
                    // The cache file is only overwritten when it already exists, and only with page 1:
                    // the newest 10, which 我的 compares with. This branch never creates it.
                    if(pageNum == 1 && FileUtil.fileIsExist(Constants.ANNOUNCEMENT_PATH+File.separator+"announcement.txt")){
                        FileUtil.write(result.getList().toString(),Constants.ANNOUNCEMENT_PATH,"announcement.txt");
                    }
                        list.addAll(result.getList());
                        pageNum++;
                }else {
                    refreshLayout.setNoMoreData(true);
                }
                // Decided by the whole list, not this page: an empty page 3 after two full pages
                // still shows content.
                if (list.size() > 0 ){
                    loadLayout.showContent();
                }else {
                    loadLayout.showEmpty();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // refreshLayout is null once the bindings are cleared, and this callback can
                // arrive after that.
                if(refreshLayout!=null){
                    // Both are finished because the same request serves refresh and load-more, so
                    // whichever gesture started it stops.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailed(RequestResult<AnnouncementInfo> result) {
                super.onFailed(result);
                // Rows already loaded stay shown; the state view only stands in for an empty list.
                if (list.size() == 0) {
                    loadLayout.showState();
                }
                if(refreshLayout!=null){
                    // Passing false ends the gesture as failed rather than as a success.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // position indexes list directly, which matches the adapter's rows because the adapter was
        // built over the same list.
        startActivity(new Intent(this,AnnouncementDetailActivity.class).putExtra("AnnouncementInfo",list.get(position)));
    }
}
