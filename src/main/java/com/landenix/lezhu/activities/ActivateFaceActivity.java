/*
 * Shows the face-payment plans a resident may buy for one room and places the order for the plan
 * they pick. initData reads the RoomFaceInfo extra and calls lazyLoad, which fetches plans for the
 * residential id stored under "plotMap", keeps the matching ones and refills the list behind the
 * adapter. Pull-to-refresh runs lazyLoad again. A row click highlights the row and records the
 * plan id, type and order description. commitData sends these once the pay button's confirm dialog
 * is accepted, and the plan type decides whether the returned order goes on to WXPayActivity.wxpay
 * or the screen closes at once; a "paySuccess" bus value of 1 also closes it.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ChooseFaceChargeAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.FaceChargeInfo;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomFaceInfo;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.wxapi.WXPayActivity;
import com.landenix.pay.entity.UserOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开通人脸所需
 */
public class ActivateFaceActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;

    @BindView(R.id.text_pay)
    TextView textPay;

    /**
     * Row that currently carries the thick highlight stroke; null until the first row click, and
     * replaced by each later click.
     */
    View selectedView;

    /**
     * Room and resident the plans are for, set from the "faceInfo" intent extra in initData; both
     * lazyLoad and commitData call methods on it, so it must be present before either runs.
     */
    private RoomFaceInfo faceInfo;

    /**
     * Plans shown in the recycler view; passed to the adapter in initView, then cleared and
     * refilled on every lazyLoad.
     */
    private List<FaceChargeInfo> list = new ArrayList<>();
    private ChooseFaceChargeAdapter faceChargeAdapter;
    /**
     * Id of the clicked plan; commitData refuses to send an order while it is empty.
     */
    private String selectFaceChargeId = null;

    /**
     * Order description; it stays "人脸支付" until a row click appends the plan label, e.g. typeItem
     * code 22 gives "人脸支付-套餐".
     */
    private String orderDescription = "人脸支付";
    /**
     * Sent unchanged as order_type with every activation request.
     */
    private String ORDER_TYPE = "FACE_ENABLE";
    /**
     * Type of the clicked plan; in commitData a value of 2 hands the order to WXPayActivity.wxpay,
     * and any other value ends the screen straight away.
     */
    private int typeId;
    private FamilyInfo familyInfo;

    /**
     * Residential id reread from SPUtils "plotMap" in each lazyLoad; it filters the returned plans
     * and is sent as residential_id, so commitData depends on lazyLoad having run.
     */
    private String plotMap;
    /**
     * Label of the clicked plan's typeItem code, used only to build orderDescription.
     */
    private String typeItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_face;
    }

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // A pull on the refresh layout reloads the whole plan list through lazyLoad, which clears
        // the list first.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        title.setText("人脸缴费");

        // The recycler view's own pull refresh and load-more are turned off, so refreshing comes
        // only from refreshLayout and lazyLoad fetches every plan in a single request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        faceChargeAdapter = new ChooseFaceChargeAdapter(list, this);

        recyclerView.setAdapter(faceChargeAdapter);

        faceChargeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The first click sets selectedView to the clicked row, so the reset branch below is
                // skipped for it.
                if (selectedView == null) {
                    selectedView = view;
                }
                // When a different row was highlighted before, its highlight is swapped for a thin
                // 2px gray stroke with the same rounded corners.
                if (selectedView != view) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(10);// 设置4个圆角大小

                    selectedView.setBackgroundColor(Color.GRAY);
                    drawable.setStroke(2, getResources().getColor(R.color.gray));
                    selectedView.setBackground(drawable);
                }
                // The clicked row always gets the 4px sky-blue stroke and becomes selectedView, so
                // clicking the same row again leaves it highlighted.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10);// 设置4个圆角大小
                drawable.setStroke(4, getResources().getColor(R.color.blue_sky));
                view.setBackground(drawable);
                selectedView = view;
                // The plan's id and type are stored here for commitData to read later.
                FaceChargeInfo face = faceChargeAdapter.getItem(position);
                selectFaceChargeId = face.getId();
                typeId = face.getType();

                // Maps the plan's typeItem code to a label; an unlisted code leaves the previous
                // label in place.
                switch (face.getTypeItem()) {
                    case 11:
                        typeItem = "试用";
                        break;
                    case 12:
                        typeItem = "长期";
                        break;
                    case 21:
                        typeItem = "押金";
                        break;
                    case 22:
                        typeItem = "套餐";
                        break;
                    default:
                        break;
                }

                orderDescription = "人脸支付" + "-" + typeItem;
                Log.d("faceCharge", face.getName());
            }
        });
        // Closes the screen when the "paySuccess" channel posts the Integer 1; any other value is
        // ignored.
        LiveDataBus.get().with("paySuccess").observe(this, o -> {
            if (o instanceof Integer && 1 == (int) o) {
                finish();
            }
        });
    }

    /**
     * Opens this screen from a room row (申请人脸, the family list) that holds no RoomFaceInfo: the
     * room's face info for that resident is asked from the server first, as FaceManageActivity has it.
     */
    public static void start(BaseActivity activity, String roomId, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("user_id", userId);
        // The screen opens only on a successful response, carrying data.getRoomFace() as the
        // "faceInfo" extra that initData reads.
        Presenter.startRequest(activity, Presenter.getRoomFaceInfo(activity, map), new RequestCallBack<RequestResult<RoomFaceInfo>>(activity) {
            @Override
            public void onSuccess(RequestResult<RoomFaceInfo> data) {
                activity.startActivity(new Intent(activity, ActivateFaceActivity.class).putExtra("faceInfo", data.getRoomFace()));
            }
        });
    }

    @Override
    protected void initData() {
        // The "faceInfo" extra is required, because lazyLoad reads faceInfo.getUserId() straight
        // after.
        faceInfo = (RoomFaceInfo) getIntent().getSerializableExtra("faceInfo");
        lazyLoad();
    }

    /**
     * Reloads the plans: shows the loading state, empties list, rereads plotMap, then requests
     * plans for that residential id and the resident's user id.
     */
    public void lazyLoad() {
        loadLayout.showLoading();
        list.clear();
        plotMap = SPUtils.getString(this, "plotMap");
        // With no stored plotMap, a pending pull refresh is ended here at once; the request below
        // is still sent.
        if (StringUtil.isNullOrEmpty(plotMap)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
        Presenter.startRequest(this, Presenter.getFaceChargeListByResidentialId(this, SPUtils.getString(this, "plotMap"), faceInfo.getUserId()),
                new RequestCallBack<RequestResult<FaceChargeInfo>>(this) {
                    @Override
                    public void onSuccess(RequestResult<FaceChargeInfo> result) {
                        // Ends the pull refresh on every success path before the list is rebuilt.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // Type 1 plans and all other plans are gathered separately, so type 1
                        // plans come first in the list and can be left out as a group.
                        List<FaceChargeInfo> faceList = new ArrayList<>();
                        List<FaceChargeInfo> otherPlans = new ArrayList<>();
                        if (result.getList() != null && result.getList().size() > 0) {

                            for (FaceChargeInfo faceChargeInfo : result.getList()) {
                                // Keeps only plans whose residential id contains plotMap as a
                                // substring; with plotMap "7", the ids "7" and "17" both pass.
                                if (faceChargeInfo.getResidentialId().contains(plotMap)) {
                                    if (faceChargeInfo.getType() == 1) {
                                        faceList.add(faceChargeInfo);
                                    } else {
                                        otherPlans.add(faceChargeInfo);
                                    }
                                }
                            }
                            // Type 1 plans are listed only when faceInfo.getOpenTry() is false;
                            // plans A (type 1) and B (type 3) show as A, B, or as B alone when it
                            // is true.
                            if (!faceInfo.getOpenTry()) {
                                list.addAll(faceList);
                            }
                            list.addAll(otherPlans);
                            // A list left empty after filtering shows the empty state, the same as
                            // an empty response.
                            if (list != null && list.size() > 0) {
                                loadLayout.showContent();
                            } else {
                                loadLayout.showEmpty();
                            }
                        } else {
                            loadLayout.showEmpty();
                        }
                        // Runs on every success path, so the rows cleared at the start of lazyLoad
                        // also disappear from the screen when nothing comes back.
                        faceChargeAdapter.notifyDataSetChanged();

                    }


                    @Override
                    public void onFailed(RequestResult<FaceChargeInfo> result) {
                        super.onFailed(result);
                        loadLayout.showState();
                        if (refreshLayout != null) {
                            // Passing false ends the pull refresh as failed.
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }


    /**
     * Handles the pay button: only when SPUtils.isRepeatClick for the view id returns true does it
     * open a confirm dialog, and confirming calls commitData and then dismisses the dialog.
     */
    @OnClick({R.id.text_pay})
    public void click(View view) {
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_pay: {
                    TipDialog tipDialog = new TipDialog(mContext);
                    tipDialog.setTitle("开通人脸").setContent("是否确认开通人脸").setConfirmText("开通").setCancelText("取消")
                            .setOnConfirmListener(new BaseDialog.OnConfirmListener() {
                                @Override
                                public void onListener(Object obj) {
                                    commitData();
                                    tipDialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the screen only for request code 1000 paired with result code 1001; any other
        // result is left to the superclass.
        if (requestCode == 1000 && resultCode == 1001) {
            finish();
        }
    }

    /**
     * Sends the activation order for the selected plan, built from faceInfo, the values recorded
     * by the row click and the plotMap read in lazyLoad.
     */
    private void commitData() {
        // If no plan has been clicked yet, a toast asks for one and nothing is sent.
        if (stringIsEmpty(selectFaceChargeId)) {
            SPTGToast.make("请先选择人脸套餐");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", faceInfo.getUserId());
        map.put("face_charge_id", selectFaceChargeId);
        map.put("residential_id", plotMap);
        map.put("room_id", faceInfo.getId());
        map.put("description", orderDescription);
        map.put("order_type", ORDER_TYPE);
        Presenter.startRequest(this, Presenter.activeFace(this, map),
                new RequestCallBack<RequestResult<UserOrder>>(this) {
                    @Override
                    public void onSuccess(RequestResult<UserOrder> result) {
                        // A result_code of 1 is the only accepted outcome; any other code shows
                        // the server's result_msg instead.
                        if (result.getResult_code() == 1) {
                            if (result.getList() == null || result.getList().size() == 0) {
                                SPTGToast.make("无订单生成");
                            } else {
                                // Only the first order in the list with a non-null bizOrderNo
                                // counts, and only that one field is copied; if no order has one,
                                // the UserOrder goes on without a bizOrderNo.
                                UserOrder userOrder = new UserOrder();
                                for (UserOrder order : result.getList()) {
                                    if (order.getBizOrderNo() != null) {
                                        userOrder.setBizOrderNo(order.getBizOrderNo());
                                        break;
                                    }
                                }
                                // When typeId is 2, the order is turned into JSON for
                                // WXPayActivity.wxpay and the screen stays open until "paySuccess"
                                // closes it; any other type counts as activated at once.
                                if (typeId == 2) {
                                    String json = GsonUtil.beanToJson(userOrder, UserOrder.class);
                                    WXPayActivity.wxpay(mContext, json);
                                } else {
                                    SPTGToast.make("开通成功");

                                    finish();
                                }
                            }
                        } else {
                            SPTGToast.make(result.getResult_msg());
                        }
                        faceChargeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(RequestResult<UserOrder> result) {
                        super.onFailed(result);
                    }
                });
    }

}
