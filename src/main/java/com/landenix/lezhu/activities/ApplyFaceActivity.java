/*
 * Lists the rooms linked to the signed-in member and keeps only those whose residential id
 * contains the village stored under "plotMap". Each row can start face activation, which opens
 * ActivateFaceActivity with that row's id and user id. Rooms are fetched once in initData, and the
 * login and auth check runs on every resume.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ApplyFaceAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请人脸
 */
public class ApplyFaceActivity extends BaseActivity{

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    private ApplyFaceAdapter applyfaceAdapter;
    /**
     * The filtered rooms shown by applyfaceAdapter.
     */
    private List<RoomInfo> list = new ArrayList<>();
    /**
     * Receives the same filtered rooms as list, in the same order.
     */
    private List<RoomInfo> originArr = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_face;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first open.
        CheckLoginAndAuth.onResume(mActivity);
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void initView() {
        title.setText("申请人脸");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        applyfaceAdapter = new ApplyFaceAdapter(list,this);
        recyclerView.setAdapter(applyfaceAdapter);
        // Each row's apply action opens ActivateFaceActivity with that room's face info.
        applyfaceAdapter.setOnApplyFaceListener(info -> {
            ActivateFaceActivity.start(this, info.getId(), info.getUserId());
        });
    }

    //获取数据
    public void requestData(){
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, CheckLoginAndAuth.getUserInfo().getId()+""), new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<RoomInfo> result) {
                if (result.getList() != null&&result.getList().size() != 0){
                    // Both lists are emptied before refilling, so a repeated request does not
                    // duplicate rows.
                    list.removeAll(list);
                    originArr.removeAll(originArr);
                    // If this key is missing or empty, no room passes the filter and the list
                    // stays empty.
                    String village =SPUtils.getString(mActivity,"plotMap");
                    if (!StringUtil.isNullOrEmpty(village)) {
                        for (RoomInfo info : result.getList()) {
                            // This is a substring test. With village "12", residential ids "12"
                            // and "A12B" both pass, and "1" does not.
                            if (info.getResidentialId().contains(village)) {
                                list.add(info);
                                originArr.add(info);
                            }
                        }
                    }
                    // Called after filtering so the adapter sees the final list.
                    applyfaceAdapter.notifyDataSetChanged();
                }else {
                    // Reached only when the server returns no rooms at all, not when the filter
                    // removes every room.
                    SPTGToast.make("没有授权的房屋");
                    loadLayout.showEmpty();
                }
            }
        });
    }

}
