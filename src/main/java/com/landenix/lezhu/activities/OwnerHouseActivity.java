/*
 * Lists the logged-in member's rooms that belong to the plot id saved under "plotMap", shows a tip
 * counting rooms whose faceValid is 0, and routes the adapter's row actions to other screens.
 * initData and pull-to-refresh each send two unordered requests: getMyUserList fills myUserList
 * with the member's family records for that plot, and lazyLoad fills list and originArr with rooms
 * of that plot. Each row action other than the family view matches the tapped room's userId and
 * the logged-in user's tel against myUserList and starts a screen only on the first match. A tap
 * made before the family request has answered finds no match and does nothing.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.OwnerHouseAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.common.BaseConfig;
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

public class OwnerHouseActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.selectPlot)
    LinearLayout selectPlot;
    @BindView(R.id.tipView)
    LinearLayout tipView;
    @BindView(R.id.tipText)
    TextView tipText;

    /**
     * Backing list handed to houseAdapter; lazyLoad empties and refills this same object and then
     * calls notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private List<RoomInfo> list = new ArrayList<>();
    /**
     * Cleared and filled in the same steps as list, so it holds the same filtered rooms.
     */
    private List<RoomInfo> originArr = new ArrayList<>();
    private OwnerHouseAdapter houseAdapter;
    private UserInfo userInfo;
    /**
     * Defaults to true and is overwritten from the "isMyRoom" intent extra in initView, before the
     * adapter is built.
     */
    private Boolean isMyRoom = true;
    /**
     * Family records of the member in the saved plot, filled by getMyUserList. Every adapter listener
     * looks up the room's user here. While this is empty, a tap starts nothing.
     */
    private List<FamilyInfo> myUserList=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_house;
    }

    /**
     * Bound to the titleRight view by OwnerHouseActivity_ViewBinding, which wraps it in a
     * debouncing listener.
     */
    @OnClick({R.id.titleRight})
    public void click( View view){
        switch (view.getId()) {
            case R.id.titleRight:
                startActivity(new Intent(mActivity,AuthAduitActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckLoginAndAuth.onResume(mActivity);
        // Set on every resume, not only when the screen is first created.
        BaseConfig.isMyself=true;
    }


    @Override
    protected void initView() {
        // Read once here; every row listener compares against this snapshot, not a fresh copy.
        userInfo = CheckLoginAndAuth.getUserInfo();
        selectPlot.setVisibility(View.VISIBLE);
        titleRight.setText("申请记录");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Refresh reloads both lists, but only lazyLoad's callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyUserList();
                lazyLoad();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        // All rooms come back in one response, so load-more only marks that there is no further
        // data.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(true);
            }
        });

        // Missing extra keeps true, which gives the house-management title; false gives the
        // face-management title.
        isMyRoom = getIntent().getBooleanExtra("isMyRoom", true);
        if (isMyRoom) {
            title.setText("房屋管理");
        } else {
            title.setText("人脸管理");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // XRecyclerView's own pull and load gestures are off so that only the surrounding
        // RefreshLayout handles them.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        houseAdapter = new OwnerHouseAdapter(list, isMyRoom, this);
        recyclerView.setAdapter(houseAdapter);

        // Only listener that needs no family record; it passes the tapped room straight on.
        houseAdapter.setOnGetFamilyListener(room -> {
            startActivity(new Intent(mContext, FamilyTeamActivity.class)
                    .putExtra("room", room));
        });

        // Requires the record's name and tel to equal the logged-in user's and its id to equal the
        // room's userId; the first such record is sent along with the room, and break stops a
        // second screen opening.
        houseAdapter.setOnRequestOwnerListener(room -> {
            for (FamilyInfo user:myUserList) {
                if (!user.getName().equals(userInfo.getName()) ||
                        !user.getTel().equals(userInfo.getTel()) ||
                        !user.getId().equals(room.getUserId())) {
                    continue;
                }else{

                    startActivity(new Intent(mContext, RequestOwnerActivity.class)
                            .putExtra("bean",user)
                            .putExtra("room", room));
                    break;
                }
            }

        });

        // Matches on id and tel only, unlike the owner request, which also checks the name.
        houseAdapter.setActivateFaceListener(room -> {
            for(FamilyInfo user:myUserList){
                //如果userId和电话相同的话就是这个人
                if(!user.getId().equals(room.getUserId())||!user.getTel().equals(userInfo.getTel())){
                    continue;
                }else{
                    startActivity(new Intent(mContext, FaceManageActivity.class).
                            putExtra("familyInfo",user).
                            putExtra("roomInfo",room));
                    break;
                }
            }

        });

        houseAdapter.setEnterFaceListener(room -> {
            for(FamilyInfo user:myUserList){
                if(!user.getId().equals(room.getUserId())||!user.getTel().equals(userInfo.getTel())){
                    continue;
                }else{
                    startActivity(new Intent(mContext, FaceEnteringActivity.class)
                            .putExtra("familyInfo", user)
                            .putExtra("roomInfo",room));
                    break;
                }

            }

        });

        // Only the matched record's name is passed on; the room itself is not.
        houseAdapter.setOnAduitListener(room -> {
            for(FamilyInfo user:myUserList){
                if(!user.getId().equals(room.getUserId())||!user.getTel().equals(userInfo.getTel())){
                    continue;
                }else{
                    startActivity(new Intent(mActivity, OwnerAuthAduitActivity.class)
                            .putExtra("operatorName", user.getName()));
                    break;
                }

            }
                });

    }

    @Override
    protected void initData() {
        getMyUserList();
        lazyLoad();
    }


    /**
     * Shows loading, asks for the member's rooms, keeps those in the saved plot, updates the
     * expiry tip, then picks content or empty from the filtered list.
     */
    public void lazyLoad() {
        loadLayout.showLoading();

        // The member id is turned into a String by appending an empty string.
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, CheckLoginAndAuth.getUserInfo().getId() + ""), new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<RoomInfo> response) {
                // An empty or null response shows a toast and clears the rooms and the tip.
                if (response.getList() == null || response.getList().size() == 0) {
                    SPTGToast.make("没有授权的房屋");
                    list.removeAll(list);
                    originArr.removeAll(originArr);
                    tipView.setVisibility(View.GONE);
                } else {
                    list.removeAll(list);
                    originArr.removeAll(originArr);
                    // With no saved plot id nothing is kept, so a non-empty response still ends in
                    // the empty state, without the toast the null or empty branch shows.
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    if (!StringUtil.isNullOrEmpty(plotId)) {
                        for (RoomInfo roomInfo : response.getList()) {
                            if (roomInfo.getResidentialId().equals(plotId)) {
                                list.add(roomInfo);
                                originArr.add(roomInfo);
                            }
                        }
                    }

                    // Counts kept rooms whose faceValid is 0; with three rooms of which two have
                    // 0, the tip shows and its text starts with 2.
                    Integer count = 0;
                    for (RoomInfo room : list) {
                        if (room.getFaceValid() == 0) {
                            count++;
                        }
                    }

                    if (count == 0) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.VISIBLE);
                        tipText.setText(count + "个人脸套餐即将过期");
                    }
                }
                // Decided from the filtered list, so rooms in other plots never make the content
                // show.
                if (list.size() > 0) {
                    loadLayout.showContent();
                } else {
                    loadLayout.showEmpty();
                }
                houseAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(RequestResult<RoomInfo> response) {
                super.onFailed(response);
                // finishRefresh(false) ends the pull animation as failed; list keeps whatever it
                // held before the request.
                loadLayout.showState();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });

    }
    /**
     * Family records are used only for lookups in the row listeners, never shown directly.
     */
    private void getMyUserList() {
        Presenter.startRequest(this, Presenter.getMyUserByMemberId(this, CheckLoginAndAuth.getUserInfo().getId() + ""), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> response) {
                // A null or empty answer leaves myUserList as it was, so records from an earlier
                // load stay in use.
                if (response.getList() == null || response.getList().size() <= 0) {
                } else {
                    myUserList.clear();
                    String plotId = SPUtils.getString (mActivity, "plotMap");
                     for(FamilyInfo info:response.getList()){
                         // If "plotMap" is unset, plotId is null and equals never matches, so
                         // myUserList ends up empty and every row action finds no record.
                         if(info.getResidentialId().equals(plotId)){
                             myUserList.add(info);
                         }
                     }

                }

            }

        });
    }


}
