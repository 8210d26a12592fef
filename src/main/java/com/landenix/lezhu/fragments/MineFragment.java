/*
 * Shows the signed-in user's profile screen: avatar and name, a verification label, an
 * unread-announcement dot, and a badge counting rooms in the saved residential area whose face
 * value is 0. Taps on the rows open detail screens. The label is set in initView and again
 * whenever the "login" or "refresh" LiveDataBus channels deliver 1. getData posts 1 to "refresh"
 * once the login check passes, so each resume re-runs the label logic. onResume runs getData and
 * getAnnouncement, onHiddenChanged rechecks announcements when the fragment is shown, and loadData
 * and pull-to-refresh run getRoomFace, whose callbacks close the refresh header.
 */
package com.landenix.lezhu.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.activities.AnnouncementListActivity;
import com.landenix.lezhu.activities.OwnerHouseActivity;
import com.landenix.lezhu.activities.SettingActivity;
import com.landenix.lezhu.activities.UserDetailActivity;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.AnnouncementInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.Constants;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.SPTGToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {


    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_auth_status)
    TextView textAuthStatus;
    @BindView(R.id.text_msg_status)
    View textMsgStatus;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.text_room_status)
    TextView text_room_status;

    /**
     * Rooms of the saved area from the latest room response. It is emptied and refilled on each
     * success, so the badge never mixes two responses.
     */
    private List<RoomInfo> roomList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                getData();
                getRoomFace();
                // The header is closed right after the requests start, before they return.
                // getRoomFace closes it again when its response arrives.
                layout.finishRefresh();
            }
        });
        // Status 2 or any passed house counts as verified. Status 0 with no passed house counts as
        // unverified. Any other mix, such as status 1 with no passed house, shows pending review.
        if (2 == CheckLoginAndAuth.getUserInfo().getState() || CheckLoginAndAuth.getAnyHousePass()) {
            textAuthStatus.setText("已认证");
        } else if (CheckLoginAndAuth.getUserInfo().getState() == 0 && !CheckLoginAndAuth.getAnyHousePass()) {
            textAuthStatus.setText("未认证");
        } else {
            textAuthStatus.setText("待审核");
        }
        // The fragment is the lifecycle owner, so these updates stop once it is destroyed. Values
        // other than the Integer 1 are ignored.
        LiveDataBus.get().with("login").observe(this, o -> {
            if (o instanceof Integer) {
                if (1 == (int) o) {
//                登陆成功
                    if (2 == CheckLoginAndAuth.getUserInfo().getState() || CheckLoginAndAuth.getAnyHousePass()) {
                        textAuthStatus.setText("已认证");
                    } else if (CheckLoginAndAuth.getUserInfo().getState() == 0 && !CheckLoginAndAuth.getAnyHousePass()) {
                        textAuthStatus.setText("未认证");
                    } else {
                        textAuthStatus.setText("待审核");
                    }
                }
            }
        });
        // Uses the same three-way rule as above. getData posts 1 here after a passed login check,
        // so every resume refreshes the label.
        LiveDataBus.get().with("refresh").observe(this, o -> {
            if (o instanceof Integer) {
                if (1 == (int) o) {
                    if (2 == CheckLoginAndAuth.getUserInfo().getState() || CheckLoginAndAuth.getAnyHousePass()) {
                        textAuthStatus.setText("已认证");
                    } else if (CheckLoginAndAuth.getUserInfo().getState() == 0 && !CheckLoginAndAuth.getAnyHousePass()) {
                        textAuthStatus.setText("未认证");
                    } else {
                        textAuthStatus.setText("待审核");
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Only the room badge is fetched here. The profile and announcements come from onResume.
        getRoomFace();
    }

    /**
     * The check's callback posts to "refresh" and asks the host to reload, so the host must be a
     * MainFragmentActivity. The avatar and name below are set from the cached user whether or not
     * that callback runs.
     */
    public void getData() {
        //检查是否登录、是否已认证
        CheckLoginAndAuth.check(mActivity, () -> {
            LiveDataBus.get().with("refresh").postValue(1);
            ((MainFragmentActivity) getActivity()).requestData(false, mActivity);
        });

        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        // Without a head image, the ImageView keeps whatever it last showed.
        if (CheckLoginAndAuth.getUserInfo().getHead_image() != null) {
            GlideUtil.loadCircleImg(mActivity, userInfo.getHead_image(), imgHead, R.mipmap.default_head);
        }
        textName.setText(CheckLoginAndAuth.getUserInfo().getName());
    }


    @OnClick({R.id.rl_auth, R.id.rl_msg, R.id.rl_mine_room, R.id.rl_mine_face, R.id.setting})
    public void click(View view) {
        // The switch on the view id runs only when isRepeatClick returns true for that id.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                // Profile and settings open without the login check. The other three rows go
                // through it.
                case R.id.rl_auth:
                    startActivity(new Intent(mActivity, UserDetailActivity.class));
                    break;
                case R.id.setting:
                    startActivity(new Intent(mActivity, SettingActivity.class));
                    break;
                case R.id.rl_msg:
                    //检查是否登录、是否已认证
                    CheckLoginAndAuth.check(mActivity, () -> {
                        startActivity(new Intent(mActivity, AnnouncementListActivity.class));
                    });
                    break;
                case R.id.rl_mine_room:
                    CheckLoginAndAuth.check(mActivity, () -> {
                        startActivity(new Intent(mActivity, OwnerHouseActivity.class));
                    });
                    break;
                case R.id.rl_mine_face:
                    // 所有房产
                    CheckLoginAndAuth.check(mActivity, () -> {
                        // Opens the same screen as rl_mine_room, but with isMyRoom set to false.
                        startActivity(new Intent(mActivity, OwnerHouseActivity.class).putExtra("isMyRoom", false));
                    });

                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // CheckLoginAndAuth.onResume gets the activity here at attach, and again each time the
        // fragment is unhidden.
        CheckLoginAndAuth.onResume(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the shown transition acts; hiding does nothing. getData is not run here, so the
        // name and avatar refresh only in onResume.
        if (!hidden) {
            getAnnouncement(mActivity);
            CheckLoginAndAuth.onResume(mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
        getAnnouncement(mActivity);
    }

    private void getAnnouncement(Activity activity) {
        // Only users with status 2 fetch announcements. For everyone else the dot keeps its
        // current visibility.
        if (2 != CheckLoginAndAuth.getUserInfo().getState()) {
            return;
        }
        Presenter.startRequest(this, Presenter.announcementList(activity, "" + CheckLoginAndAuth.getUserInfo().getId(), "1", "10"), new RequestCallBack<RequestResult<AnnouncementInfo>>(activity) {
            @Override
            public void onSuccess(RequestResult<AnnouncementInfo> result) {
                if (null != result.getList() && result.getList().size() != 0) {
                    // The dot shows when the list's toString differs from the text read from
                    // announcement.txt under ANNOUNCEMENT_PATH, so it depends on a stable element
                    // toString. A null or empty list leaves the dot untouched.
                    if (!result.getList().toString().equals(FileUtil.read(Constants.ANNOUNCEMENT_PATH + File.separator + "announcement.txt"))) {
                        textMsgStatus.setVisibility(View.VISIBLE);
                    } else {
                        textMsgStatus.setVisibility(View.GONE);
                    }
                }
            }

            // Failure is ignored, and the dot keeps its last state.
            @Override
            public void onFailed(RequestResult<AnnouncementInfo> result) {
            }

        });
    }

    public void getRoomFace() {
        // Fetches the rooms for the user id, keeps those in the saved area, and turns the count of
        // rooms with face value 0 into the badge. Each callback closes the refresh header.
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(mActivity, "" + CheckLoginAndAuth.getUserInfo().getId()),
                new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
                    @Override
                    public void onSuccess(RequestResult<RoomInfo> result) {
                        if (null != result.getList() && result.getList().size() != 0) {
                            // removeAll(roomList) empties the list in place, keeping the same
                            // instance.
                            roomList.removeAll(roomList);
                            String plotID = SPUtils.getString(mActivity, "plotMap");
                            // If no area is saved under plotMap, no room is kept and the badge
                            // hides.
                            if (!StringUtil.isNullOrEmpty(plotID)) {
                                for (RoomInfo room : result.getList()) {
                                    // Only rooms of the saved area are kept. For example, rooms in
                                    // areas A, B, A with plotMap set to A keep two rooms.
                                    if (room.getResidentialId().equals(plotID)) {
                                        roomList.add(room);
                                    }
                                }
                            }
                        } else {
                            // An empty response empties roomList too, so the badge drops the
                            // previous rooms.
                            roomList.clear();
                            SPTGToast.make("没有授权的房屋");
                        }
                        // Counts kept rooms whose getFaceValid is 0. For example, values 0, 1, 0
                        // give 2, so the badge shows "2".
                        Integer num = 0;
                        for (RoomInfo roomInfo : roomList) {
                            if (0 == roomInfo.getFaceValid()) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            text_room_status.setVisibility(View.GONE);
                        } else {
                            text_room_status.setVisibility(View.VISIBLE);
                            // Any count of 99 or more shows "99+". So 99 itself shows as "99+",
                            // while 98 shows as "98".
                            if (num >= 99) {
                                text_room_status.setText("99+");
                            } else {
                                text_room_status.setText(num.toString());
                            }
                        }
                        // refreshLayout is null once the views are unbound, so a late response
                        // skips it.
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailed(RequestResult<RoomInfo> result) {
                        // finishRefresh(false) closes the header marked as failed. The badge keeps
                        // its last value.
                        super.onFailed(result);
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }


}
