/*
 * Shows the family members already authorized under the current user, narrowed to the residential
 * plot whose id is stored under "plotMap". It lets the user filter them by room, open a member's
 * details, delete a member or start face activation. lazyLoad starts two independent requests: one
 * fills roomList for the picker, and the other fills both allMembers and the adapter-backed list.
 * Picking a room rebuilds list from allMembers, and a deletion removes the member from both lists.
 * Pull-to-refresh reruns lazyLoad, which clears everything first.
 */
package com.landenix.lezhu.fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.activities.ActivateFaceActivity;
import com.landenix.lezhu.activities.AddFamilyActivity;
import com.landenix.lezhu.adapters.FamilyAuthedAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.DPUtils;
import com.landenix.lezhu.utils.DialogPlusUtils;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.BaseSpaceItemDecoration;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.TextChooseView;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthedFragment extends BaseFragment implements FamilyAuthedAdapter.OnButtonClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private FamilyAuthedAdapter authedAdapter;
    /**
     * Backing list of the adapter built in initView. It is only cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing it.
     */
    private List<FamilyInfo> list = new ArrayList<>();
    /**
     * Holds every plot member from the last load and is not changed by room picks. The picker
     * filters this list into list.
     */
    private List<FamilyInfo> allMembers=new ArrayList<>();
    private List<String> authRoomIds = new ArrayList<>();
    /**
     * Read once when the fragment is built. lazyLoad and deletions send this id, while the room
     * request reads the current user again.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
    @BindView(R.id.choose_room)
    TextChooseView chooseRoom;
    private List<RoomInfo> roomList = new ArrayList<>();
    /**
     * Scratch list of the picked room's members, rebuilt on each pick.
     */
    private List chooseRoomList=new ArrayList();

    @OnClick(R.id.choose_room)
    public void click(View view) {
        // The callback's item is cast to RoomInfo because roomList is what the picker shows.
        // Members are matched by room name, so if two rooms share a name, members of both appear.
        DialogPlusUtils.showAddStrPicker(mActivity, roomList, (plus, roomInfo, itemView, position) -> {
            chooseRoom.setTag(((RoomInfo) roomInfo).getName());
            chooseRoom.getText().setText(((RoomInfo) roomInfo).getName());
            chooseRoomList.clear();
            for(FamilyInfo familyInfo:allMembers){
                if(familyInfo.getRoomName().equals(((RoomInfo) roomInfo).getName())){
                    chooseRoomList.add(familyInfo);
                }
            }
            if(chooseRoomList!=null){
                // Empties list in place before the copy, so the adapter's reference stays valid.
                list.removeAll(list);
                list.addAll(chooseRoomList);
                authedAdapter.setRoomInfo((RoomInfo) roomInfo);
                authedAdapter.notifyDataSetChanged();
            }
            plus.dismiss();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authed;
    }

    @Override
    protected void initView() {
        recyclerView.setLoadingMoreEnabled(false);
        // Pull-to-refresh stays off until the member request returns a non-empty list.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(mActivity, DPUtils.dp2px(mActivity, 10), R.color.bg_gray));
        authedAdapter = new FamilyAuthedAdapter(list, mActivity);
        recyclerView.setAdapter(authedAdapter);
        authedAdapter.setOnButtonClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * Fills the picker with rooms whose residential id is the stored plot id. With no stored
     * plot id, the picker stays empty. An empty response leaves the previous rooms in place.
     */
    public void requestRoomDList(){
        Presenter.startRequest ( this, Presenter.getRoomByMemberIdObservable ( mActivity, CheckLoginAndAuth.getUserInfo ().getId ()+"" ),new RequestCallBack<RequestResult<RoomInfo>> ( mActivity ){
            @Override
            public void onSuccess(RequestResult<RoomInfo> data) {
                if(data.getList()!=null&&data.getList().size()!=0){
                    roomList.removeAll(roomList);
                    // Read on each response, so a plot changed since the last load applies here.
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    if(!StringUtil.isNullOrEmpty(plotId)) {
                        for(RoomInfo roomInfo:data.getList()){
                            // An exact match, as for members in lazyLoad.
                            if(roomInfo.getResidentialId().equals(plotId)) {
                                roomList.add ( roomInfo );
                            }
                        }
                    }
                }else{
                    // The room and member requests in lazyLoad can finish in either order, so this
                    // empty state may replace a member list that is already shown.
                    SPTGToast.make("没有授权的房屋");
                    loadLayout.showEmpty();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Only the visible text is reset; the tag from the last pick stays.
        chooseRoom.getText().setText("");
        requestRoomDList();
        loadLayout.showLoading();
        list.clear();
        allMembers.clear();
        // Notifying after the clear removes the old rows at once, before any response arrives.
        authedAdapter.notifyDataSetChanged();
        Presenter.startRequest ( (RxFragment) fragment, Presenter.getAllUserByMemberIdObservable ( mActivity, userInfo.getId ()+"","","" ), new RequestCallBack<RequestResult<FamilyInfo>> ( mActivity ) {

            @Override
            public void onSuccess(RequestResult<FamilyInfo> data) {
                if (data.getList()!=null&&data.getList().size() != 0) {
                    loadLayout.showContent ();
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    for (FamilyInfo familyInfo:data.getList()){
                        // Only members whose residential id equals the stored plot id are kept.
                        // Others in the response are left out of both lists.
                        if (familyInfo.getResidentialId().equals(plotId)) {
                            list.add(familyInfo);
                            allMembers.add(familyInfo);
                        }
                    }
                    // Refresh is enabled once data has come back, and it is turned off again on an
                    // empty response.
                    recyclerView.setPullRefreshEnabled(true);
                } else {
                    loadLayout.showEmpty();
                    recyclerView.setPullRefreshEnabled(false);
                }
                authedAdapter.notifyDataSetChanged();

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the pull-to-refresh animation; the failure path does the same on its own.
                recyclerView.refreshComplete ();
            }

            @Override
            public void onFailed(RequestResult<FamilyInfo> data) {
                super.onFailed(data);
                loadLayout.showState();
                recyclerView.refreshComplete();
            }
        });

    }

    @Override
    public void OnDetailListener(FamilyInfo familyBean) {
        // Opens AddFamilyActivity with type 1 and the member's room, which its submit reads;
        // FamilyAuthFragment opens the same activity with type 3.
        RoomInfo room = null;
        // The last room in roomList with the member's room id wins. If roomList has none, for
        // example before the room request returns, the extra is null.
        for (RoomInfo roomInfo : roomList) {
            if (roomInfo.getId().equals(familyBean.getRoomId())) {
                room = roomInfo;
            }
        }
        startActivity(new Intent(mActivity, AddFamilyActivity.class)
                .putExtra("type", 1)
                .putExtra("room", room)
                .putExtra("family", familyBean));
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckLoginAndAuth.onResume(mActivity);
    }

    @Override
    public void OnDeleteListener(FamilyInfo familyBean) {
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setTitle("提示").setContent("您确定要删除" + familyBean.getName()+"吗?")
                .setCancelText("不删除").setConfirmText("删除")
                .setCancelTextColor(R.color.blue_sky).setConfirmTextColor(R.color.white)
                .setOnConfirmListener(new BaseDialog.OnConfirmListener() {
                    @Override
                    public void onListener(Object object) {
                        // The deletion is sent with the current user's id and the member's id, and
                        // the local lists change only after the server reports success.
                        Presenter.startRequest ( (RxFragment) fragment,Presenter.deleteUserById ( mActivity,userInfo.getId ()+"",familyBean.getId ()),new RequestCallBackWithDialog ( mActivity ) {
                            @Override
                            public void onSuccess(Object data) {
                                super.onSuccess(data);
                                SPTGToast.make("删除成功!");
                                // Removes the member from the shown list and from allMembers, which
                                // the room picker filters.
                                list.remove(familyBean);
                                allMembers.remove(familyBean);
                                authedAdapter.notifyDataSetChanged();
                            }
                        });
                        // The dialog closes as soon as the request starts, without waiting for its
                        // result.
                        tipDialog.dismiss();

                    }
        }).show();
    }

    @Override
    public void OnActivateListener(FamilyInfo familyBean) {
        // The cast assumes the host activity is a BaseActivity; any other host would throw
        // ClassCastException.
        ActivateFaceActivity.start((BaseActivity) mActivity, familyBean.getRoomId(), familyBean.getId());
    }
}
