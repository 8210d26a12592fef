/*
 * Shows the members of one room, passed in as the "room" extra, in a paged list with
 * pull-to-refresh and load-more. It lets the user edit a member, delete one, or open face
 * management for one. initData asks for the user's rooms to find a fresh record of this room,
 * which sets roomInfoCurrent and shows the add button for an owner, and it starts paged loading
 * through lazyLoad. lazyLoad appends each page to the list shared with the adapter and advances
 * pageNum. A refresh gesture, or an Integer 1 posted on the "refresh" bus, resets the page, the
 * face count and the list, then reloads from page one.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.landenix.lezhu.adapters.FamilyAuthedAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.common.BaseConfig;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's button listener, so the three On...Listener callbacks receive the member
 * whose button was tapped.
 */
public class FamilyTeamActivity extends BaseActivity implements FamilyAuthedAdapter.OnButtonClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.text_add_family)
    TextView text_add_family;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.tipView)
    LinearLayout tipView;
    @BindView(R.id.tipText)
    TextView tipText;

    /**
     * Room from the launching intent; its id drives the member request, and its relationship type
     * decides whether the expiring-face tip is managed.
     */
    private RoomInfo roomInfo;
    private FamilyAuthedAdapter authedAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter only sees changes as long as this instance is kept.
     */
    private List<FamilyInfo> list = new ArrayList<>();
    private List<FamilyInfo> lists = new ArrayList<>();
    private List<String> authRoomIds = new ArrayList<>();
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
    private List<RoomInfo> roomList = new ArrayList<>();//所有授权房屋
    private List chooseRoomList = new ArrayList();//筛选过的list
    /**
     * Next page to request, starting at 1; it is incremented only after a non-empty page has been
     * merged.
     */
    private Integer pageNum = 1;
    /**
     * Number of loaded members whose face validity is 0, recounted over the whole list after each
     * page.
     */
    private Integer faceValidNum = 0;
    /**
     * Fresh room record set by requestRoomDList; it stays null until that request matches the
     * launched room's id, and it is what gets passed to AddFamilyActivity and FaceManageActivity.
     */
    private RoomInfo roomInfoCurrent;

    @OnClick({R.id.text_add_family})
    public void click(View view) {
        // isRepeatClick returning false means the click is rejected, so the handler goes on only
        // when it returns true.
        if (!SPUtils.isRepeatClick(view.getId())) {
            return;//不准许重复点击
        }
        switch (view.getId()) {
            case R.id.text_add_family://添加外来成员
                // Unlike the edit path, no "type" extra is sent, only the refreshed room record.
                startActivity(new Intent(this, AddFamilyActivity.class).putExtra("room",roomInfoCurrent));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authed;
    }

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Pull-to-refresh restarts from page 1; clearing the list and the count first keeps
        // lazyLoad from appending to old rows or recounting them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                faceValidNum = 0;
                list.clear();
                authedAdapter.notifyDataSetChanged();
                lazyLoad();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        // Load-more requests the current pageNum, which lazyLoad already advanced after the last
        // merged page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        title.setText("家庭成员");
        // XRecyclerView's own refresh and load-more are turned off, so only the surrounding
        // RefreshLayout handles these gestures.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is given the list instance itself, so later edits to list appear after
        // notifyDataSetChanged.
        authedAdapter = new FamilyAuthedAdapter(list, mActivity);
        recyclerView.setAdapter(authedAdapter);
        authedAdapter.setOnButtonClickListener(this);

        // The room extra must be present, because both requestRoomDList and lazyLoad read
        // roomInfo.getId().
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("room");
        authedAdapter.setRoomInfo(roomInfo);

        // Other screens can post Integer 1 on the "refresh" channel to force the same full reload
        // as a pull-to-refresh; any other value is ignored.
        LiveDataBus.get().with("refresh").observe(this, o -> {
            if (o instanceof Integer) {
                if (1 == (Integer) o) {
                    pageNum = 1;
                    faceValidNum = 0;
                    list.clear();
                    authedAdapter.notifyDataSetChanged();
                    lazyLoad();
                }
            }
        });
        BaseConfig.isMyself = false;
    }


    @Override
    public void initData() {
        // The two requests run independently, and their callbacks decide the loading layout's
        // state; an empty room list also shows the empty state.
        loadLayout.showLoading();
        requestRoomDList();
        lazyLoad();
    }

    public void requestRoomDList() {
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, CheckLoginAndAuth.getUserInfo().getId() + ""), new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<RoomInfo> requestResult) {
                // A null or empty room list shows the empty state and leaves roomInfoCurrent
                // unset.
                if ((null == requestResult.getList()) || (0 == requestResult.getList().size())) {
                    SPTGToast.make("没有授权的房屋");
                    loadLayout.showEmpty();
                } else {
                    // Clears the previous room list in place before it is refilled.
                    roomList.removeAll(roomList);
                    String plotMap = SPUtils.getString(mActivity, "plotMap");//存储当前小区信息
                    // Without a stored plotMap value no room is kept, so roomInfoCurrent stays
                    // unset and the add button is not shown here.
                    if (StringUtil.isNullOrEmpty(plotMap)) {
                        return;
                    }
                    for (RoomInfo body : requestResult.getList()) {
                        if (body.getResidentialId().equals(plotMap)) {//选择匹配当前小区数据
                            roomList.add(body);
                        }
                    }
                    // The room whose id matches the launched room replaces the adapter's room and
                    // roomInfoCurrent; the add button is shown only when that fresh record says
                    // owner, and this code never hides it.
                    for (RoomInfo room : roomList) {//更新房屋信息
                        if (room.getId().equals(roomInfo.getId())) {
                            authedAdapter.setRoomInfo(room);
                            roomInfoCurrent = room;
                            if (roomInfoCurrent.getRelationshipType() == Relationship.Owner.getIndex().intValue()) {
                                //是业主
                                text_add_family.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }


    //分页加载家庭成员
    public void lazyLoad() {
        // Requests page pageNum with a page size of 10; e.g. with pages "3" and pageNum 3, the
        // footer is marked as having no more data.
        Presenter.startRequest(this, Presenter.getUserByRoomId(this, roomInfo.getId() + "", pageNum + "", "10"), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> requestResult) {
                if (pageNum == Integer.parseInt(requestResult.getPages())) {
                    refreshLayout.setNoMoreData(true);
                }
                if (null != requestResult.getList() && 0 != requestResult.getList().size()) {
                    // A page is merged only while pageNum is at most the parsed page count, so a
                    // load past the last page adds nothing.
                    if (pageNum < Integer.parseInt(requestResult.getPages()) || pageNum == Integer.parseInt(requestResult.getPages())) {
                        String plotMap = SPUtils.getString(mActivity, "plotMap");//存储当前小区信息
                        List<FamilyInfo> owners = new ArrayList<>();
                        List<FamilyInfo> members = new ArrayList<>();
                        List<FamilyInfo> tenants = new ArrayList<>();

                        // Each page is regrouped as owners, then members, then tenants, so that
                        // order holds within a page while pages are appended one after another; a
                        // type matching none of the three is dropped.
                        for (FamilyInfo familyBean : requestResult.getList()) {
                                if (Relationship.Owner.getIndex().intValue() == familyBean.getType()) {
                                    //是业主
                                    owners.add(familyBean);
                                } else if (Relationship.Member.getIndex().intValue() == familyBean.getType()) {
                                    //是家庭成员
                                    members.add(familyBean);
                                }
                                if(Relationship.Tenant.getIndex().intValue() == familyBean.getType()){
                                    tenants.add(familyBean);
                                }
                            }
                        list.addAll(owners);
                        list.addAll(members);
                        list.addAll(tenants);
                        // pageNum advances only after a non-empty page, so an empty or failed load
                        // asks for the same page again.
                        pageNum++;
                        //按已加载的全部成员重新统计
                        faceValidNum = 0;
                        // Recounting over the full list instead of adding to the old total avoids
                        // double counting; e.g. 2 expiring members on page 1 and 1 on page 2 gives
                        // 3.
                        for (FamilyInfo familyInfo : list) {
                            if (familyInfo.getFaceValid() == 0) {
                                faceValidNum++;
                            }
                        }
                        // The tip is changed only when the launched room's relationship type
                        // equals the index for the "业主" key; for other roles it keeps its earlier
                        // visibility.
                        if (roomInfo.getRelationshipType() == Relationship.getIndexByKey("业主").intValue()) {
                            if (faceValidNum == 0) {
                                tipView.setVisibility(View.GONE);
                            } else {
                                tipView.setVisibility(View.VISIBLE);
                                tipText.setText(String.valueOf(faceValidNum) + "个人脸套餐即将过期");
                            }
                        }

                    }
                }
                // The empty state depends on the whole accumulated list, so an empty later page
                // keeps members that were already loaded on screen.
                if (list.size() > 0) {
                    loadLayout.showContent();
                } else {
                    loadLayout.showEmpty();
                }
                authedAdapter.notifyDataSetChanged();
            }

            // Both refresh and load-more indicators are stopped; the null check covers the case
            // where the bindings were already cleared.
            @Override
            public void onComplete() {
                super.onComplete();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            // On failure the loaded list is kept, the layout shows its state view, and both
            // indicators finish as unsuccessful.
            @Override
            public void onFailed(RequestResult<FamilyInfo> requestResult) {
                super.onFailed(requestResult);
                loadLayout.showState();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

    }

    // 编辑信息
    @Override
    public void OnDetailListener(FamilyInfo familyBean) {
        // Type 1 together with the "family" extra hands AddFamilyActivity the member to edit,
        // along with roomInfoCurrent.
        startActivity(new Intent(mActivity, AddFamilyActivity.class).putExtra("type", 1).putExtra("room",roomInfoCurrent).putExtra("family", familyBean));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the login and auth check again each time the screen comes back to the foreground.
        CheckLoginAndAuth.onResume(mActivity);
    }

    //删除成员
    @Override
    public void OnDeleteListener(FamilyInfo familyBean) {
        TipDialog tipDialog = new TipDialog(mActivity);
        // The delete request is sent only after the user confirms; the dialog is dismissed right
        // away rather than after the result.
        tipDialog.setTitle("提示").setContent("您确定要删除" + familyBean.getName() + "吗?").setCancelText("不删除").setConfirmText("删除").setCancelTextColor(R.color.blue_sky).setConfirmTextColor(R.color.white).setOnConfirmListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onListener(Object data) {
                // Uses the logged-in user's id, read when the activity was created, and the
                // member's id; on success that same object is removed from the list and the
                // adapter is refreshed.
                Presenter.startRequest((RxAppCompatActivity) mActivity, Presenter.deleteUserById(mActivity, userInfo.getId() + "", familyBean.getId()), new RequestCallBackWithDialog(mActivity) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        SPTGToast.make("删除成功!");
                        list.remove(familyBean);
                        authedAdapter.notifyDataSetChanged();
                    }
                });
                tipDialog.dismiss();
            }
        }).show();
    }
    //人脸管理
    @Override
    public void OnActivateListener(FamilyInfo familyBean) {
        // Face management receives both the member and the refreshed room record.
        Intent intent = new Intent();
        intent.putExtra("familyInfo", familyBean);
        intent.putExtra("roomInfo", roomInfoCurrent);
        intent.setClass(mActivity, FaceManageActivity.class);
        startActivity(intent);
    }

}
