/*
 * Shows the face-recognition door access status for one family member's room and sends the user on
 * to enter a face, activate it, or view payment records. initView reads the FamilyInfo and
 * RoomInfo extras and sets up pull-to-refresh. onResume and every pull-to-refresh call
 * requestData, which sends the member's room, id, id card and phone through Presenter. On success
 * it stores the returned RoomFaceInfo in faceInfo and rewrites the labels. click reads faceInfo to
 * choose the next screen, so it depends on a successful load having run first.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomFaceInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.LoadingLayout;

import java.util.HashMap;

public class FaceManageActivity extends BaseActivity {

    @BindView(R.id.text_plot)
    TextView text_plot;
    @BindView(R.id.text_room)
    TextView text_room;
    @BindView(R.id.text_info)
    TextView text_info;
    @BindView(R.id.text_commit)
    TextView text_commit;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Room passed in the Intent; requestData reads only its getFaceValid, to tell whether the face
     * plan has expired.
     */
    private RoomInfo roomInfo;
    /**
     * Last RoomFaceInfo returned by the server; set only in onSuccess when the response carries
     * one, and read by click.
     */
    private RoomFaceInfo faceInfo;
    /**
     * Kept from initView so onSuccess can resolve label colors.
     */
    private Resources resources;
    /**
     * Member whose status is shown; every request parameter comes from it, and it is forwarded to
     * the screens that click opens.
     */
    private FamilyInfo familyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_manage;
    }

    /**
     * Nothing is loaded here, because onResume fetches fresh data each time the screen comes to
     * the front.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        title.setText("人脸管理");
        resources = getResources();
        // A refresh reruns requestData; onSuccess and onFailed end the refresh animation.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // requestData dereferences familyInfo, so the "familyInfo" extra must be present before
        // the first onResume.
        familyInfo = (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");

    }

    @OnClick({R.id.text_commit, R.id.pay_records})
    public void click(View view) {
        // Acts only when SPUtils.isRepeatClick returns true for the clicked view's id.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_commit:
                    // Activation is chosen only when face access is not disabled (faceEnable not
                    // "2") and review passed (checkState "1"). For example, faceEnable "0" with
                    // checkState "1" opens ActivateFaceActivity, while checkState "0" or "2" opens
                    // FaceEnteringActivity to capture a face.
                    if (!faceInfo.getFaceEnable().toString().equals("2") && faceInfo.getCheckState().toString().equals("1")) {
                        startActivity(new Intent(mActivity,ActivateFaceActivity.class).putExtra("faceInfo", faceInfo));
                    } else {
                        startActivity(new Intent(mActivity, FaceEnteringActivity.class)
                                .putExtra("familyInfo", familyInfo)
                                .putExtra("roomInfo", roomInfo));
                    }
                    break;
                case R.id.pay_records:
                    startActivity(new Intent(mActivity, PayRecordsActivity.class)
                            .putExtra("familyInfo", familyInfo));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume lets the status reflect changes made on the screens that
        // click launches.
        requestData();
    }

    //请求数据
    public void requestData() {
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        // The loading state stays until one of the callbacks switches it to content or to the
        // failure state.
        loadLayout.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // member_id is sent only when the logged-in user's phone equals the member's phone, that
        // is, when the member is the account holder.
        if (userInfo.getTel().equals(familyInfo.getTel())){
            map.put("member_id", CheckLoginAndAuth.getUserInfo().getId());
        }
        map.put("room_id",familyInfo.getRoomId());
        map.put("user_id",familyInfo.getId());
        map.put("idcard",familyInfo.getIdCard());
        map.put("phone",familyInfo.getTel());
        Presenter.startRequest(this,
                Presenter.getRoomFaceInfo(this, map),
                new RequestCallBack<RequestResult<RoomFaceInfo>>(this) {

                    @Override
                    public void onSuccess(RequestResult<RoomFaceInfo> data) {
                        // The view may already be unbound when the callback arrives, so
                        // finishRefresh runs only if the view is still set.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }

                        loadLayout.showContent();
                        // With no roomFace in the response the content is still shown, but
                        // faceInfo and the labels keep their previous values.
                        if (data.getRoomFace() != null) {
                            faceInfo = data.getRoomFace();
                            text_plot.setText(faceInfo.getResidentialName());
                            text_room.setText(faceInfo.getUnitName() + "-" + faceInfo.getRoomName());

                            // This first pass sets the message and button visibility from the
                            // review state. "0" shows "pending" if a face URL exists and "not
                            // opened" with the button otherwise; "1" shows approved in blue; "2"
                            // shows the rejection reason in red.
                            switch (faceInfo.getCheckState().toString()) {
                                case "0":
                                    if (faceInfo.getFaceUrl() != null && !"".equals(faceInfo.getFaceUrl())) {
                                        text_info.setText("人脸识别正在审核中,请耐心等候");
                                        text_commit.setVisibility(View.GONE);
                                    } else {
                                        text_info.setText("暂未开通");
                                        text_commit.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "1":
                                    text_info.setText("人脸已审核");
                                    text_info.setTextColor(resources.getColor(R.color.blue_sky));
                                    text_commit.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                    text_info.setText("人脸审核不通过,您可以重新提交(原因: " + faceInfo.getCheckOpinion() + ")");
                                    text_info.setTextColor(resources.getColor(R.color.red));
                                    text_commit.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }

                            // This second pass runs after the review pass and can overwrite
                            // text_info, while the color from the first pass stays. For example,
                            // checkState "1" with faceEnable "1" and a valid plan ends with the
                            // blue end-date message and the renew label.
                            switch (faceInfo.getFaceEnable().toString()) {
                                case "0":
                                    text_commit.setText("我要开通");
                                    break;
                                case "1":
                                    // A getFaceValid of -1 shows the expiry message and leaves the
                                    // button label as it was before.
                                    if (roomInfo.getFaceValid() == -1) {
                                        text_info.setText("人脸套餐已过期");
                                    } else {
                                        text_info.setText("人脸开门有效期至" + faceInfo.getFaceEndDate());
                                        text_commit.setText("我要续费");
                                    }
                                    break;
                                case "2":
                                    text_info.setText("人脸开门已禁用");
                                    // Disabled access hides the button whatever the review state.
                                    text_commit.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }

                            // This check is applied last, so it overrides both passes: without
                            // community device support the button is hidden.
                            if (!faceInfo.getCanActiveFace()){
                                text_info.setText("小区设备暂无人脸开门功能");
                                text_commit.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onFailed(RequestResult<RoomFaceInfo> result) {
                        super.onFailed(result);
                        // On failure the loading layout's state view replaces the content, and
                        // finishRefresh(false) ends the refresh as unsuccessful.
                        loadLayout.showState();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }
}
