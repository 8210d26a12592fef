/*
 * Lists the family applications filed under the logged-in member and lets the user reopen an
 * application in check state "2" for editing. initView sets up the list, a click handler and two
 * reload triggers. lazyLoad asks the server for applications in check states 0, 2 and 1 and
 * refills the shared list. Reloads run from the list's refresh callback and whenever the integer 1
 * is posted on the "refresh" bus channel.
 */
package com.landenix.lezhu.fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.activities.AddFamilyActivity;
import com.landenix.lezhu.adapters.FamilyWaitAuthAdapter;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.DPUtils;
import com.landenix.lezhu.views.BaseSpaceItemDecoration;
import com.landenix.lezhu.views.LoadingLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaitAuthFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    private List<FamilyInfo> list = new ArrayList<>();
    private FamilyWaitAuthAdapter waitAuthAdapter;
    /**
     * Read once when the fragment is constructed; lazyLoad sends its id, so a user change after
     * construction is not picked up by this instance.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();

    @Override
    protected void initView() {
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Draws a 10dp gap in bg_gray between rows.
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(mActivity, DPUtils.dp2px(mActivity, 10), R.color.bg_gray));

        waitAuthAdapter = new FamilyWaitAuthAdapter(list, mActivity);
        recyclerView.setAdapter(waitAuthAdapter);

        waitAuthAdapter.setOnItemClickListener((v, position) -> {
            // Only check state "2" opens AddFamilyActivity, passing type 2 and the tapped
            // FamilyInfo; rows in other states ignore clicks.
            if (waitAuthAdapter.getItem(position).getCheckState().equals("2")) {
                startActivity(new Intent(mActivity, AddFamilyActivity.class).putExtra("type", 2).putExtra("family", waitAuthAdapter.getItem(position)));
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Observing with this fragment as lifecycle owner ties the subscription to its lifecycle;
        // non-Integer posts and integers other than 1 are ignored.
        LiveDataBus.get().with("refresh").observe(this, value -> {
            if (value instanceof Integer) {
                if (1 == (Integer) value) {
                    lazyLoad();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        loadLayout.showLoading();
        list.clear();
        waitAuthAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        // The three states go to the server as one comma-separated string.
        map.put("check_states", "0,2,1");
        map.put("member_id", userInfo.getId());
        Presenter.startRequest((RxFragment) fragment, Presenter.getAllApplyUserByMemberId(mActivity, map), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> result) {
                // A null list is treated like an empty one, so the empty state is shown.
                if (result.getList() != null) {
                    list.addAll(result.getList());
                }
                if (list.size() > 0) {
                    loadLayout.showContent();
                } else {
                    loadLayout.showEmpty();
                }
                waitAuthAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(RequestResult<FamilyInfo> result) {
                super.onFailed(result);
                // On failure the cleared list stays empty behind the state view.
                loadLayout.showState();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wait_auth;
    }
}
