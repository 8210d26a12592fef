/*
 * Shows the payment records of the family member passed in the "familyInfo" extra and lets the
 * user ask for a refund of one record. A tap on a refundable record stores it in payRecord and
 * opens a confirm dialog, whose confirm button calls applyRefund; a successful refund reloads the
 * list. The list also reloads on pull-to-refresh and when the LiveDataBus "refresh" channel posts
 * the Integer 1. The apply_refund button opens RefundMoneyActivity for the same member.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.PayRecordsAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.PayRecords;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayRecordsActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    /**
     * Shared with recordAdapter and changed in place, followed by notifyDataSetChanged.
     */
    private List<PayRecords> list = new ArrayList<>();
    private PayRecordsAdapter recordAdapter;
    /**
     * Read when the activity object is constructed.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
    private TipDialog tipDialog;
    /**
     * Set by the row listener just before the dialog shows; applyRefund reads its id and payment.
     */
    private PayRecords payRecord;

    /**
     * Must be set from the intent before lazyLoad runs, because lazyLoad reads its id.
     */
    private FamilyInfo familyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_records;
    }


    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        title.setText("支付记录");
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new PayRecordsAdapter(list, mActivity);
        recyclerView.setAdapter(recordAdapter);

        recordAdapter.setOnOperateListener(record -> {
            // canRefund is compared by its string form, so 0 opens the dialog and any other value,
            // such as 1, only shows a toast.
            if("0".equals(record.getCanRefund().toString())){
                payRecord = record;
                // tipDialog is built later in initView; this is safe because the listener runs
                // only on a tap.
                tipDialog.show();
            }else{
                SPTGToast.make("此订单不能发起退款");
            }
        });

        // The observer is tied to this activity's lifecycle; values that are not the Integer 1 are
        // ignored.
        LiveDataBus.get().with("refresh").observe(this, o -> {
            if (o instanceof Integer) {
                if (1 == (int) o) {
                    lazyLoad();
                }
            }
        });

        tipDialog = new TipDialog(mActivity);
        tipDialog.setCancelText("取消")
                .setTitle("提示")
                .setContent("确定申请退款吗？")
                .setConfirmText("确定")
                .setOnConfirmListener(s -> {
                    applyRefund();
                });

    }


    @Override
    protected void initData() {
        // familyInfo is read here, ahead of the first lazyLoad call.
        familyInfo= (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
        lazyLoad();
    }

    @OnClick(R.id.apply_refund)
    public void onClick(View view) {
        // Stops when SPUtils.isRepeatClick reports false for this view id.
        if (!SPUtils.isRepeatClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.apply_refund:
                startActivity(new Intent(this,RefundMoneyActivity.class).putExtra("familyInfo",familyInfo));
                break;
        }
    }


    public void lazyLoad() {
        loadLayout.showLoading();
        // Cleared before the request, so a failed load keeps no old records.
        list.clear();
        recordAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        // Records are requested for the family member's id.
        map.put("user_id", familyInfo.getId());

        Presenter.startRequest(this, Presenter.payRecords(this, map), new RequestCallBack<RequestResult<PayRecords>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<PayRecords> response) {
                if (response.getList() == null || response.getList().size() == 0) {
                    loadLayout.showEmpty();
                } else  {
                    // Appended to the list that was emptied before the request.
                    list.addAll(response.getList());
                    loadLayout.showContent();
                }
                recordAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(RequestResult<PayRecords> response) {
                super.onFailed(response);
                loadLayout.showState();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }


    /**
     * Closes the dialog and asks for a refund of payRecord's full payment, sending its id and
     * payment amount.
     */
    public void applyRefund() {
        tipDialog.dismiss();
        loadLayout.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_certificate_id", payRecord.getId());
        map.put("refund_fee", payRecord.getPayment());

        Presenter.startRequest(this, Presenter.refund(this, map), new RequestCallBack<RequestResult<Object>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<Object> response) {
                SPTGToast.make("申请成功，请耐心等待管理人员处理");
                // Reloads the list so the new refund state of the record shows; the reload
                // keeps its loading state until it answers.
                loadLayout.showContent();
                lazyLoad();
            }

            @Override
            public void onFailed(RequestResult<Object> response) {
                super.onFailed(response);
                // On failure only the content view comes back; the list is not reloaded.
                loadLayout.showContent();
            }
        });
    }

}
