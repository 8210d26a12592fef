/*
 * Shows one tab of a family member's payment records, filtered by refund state, and lets the user
 * request a refund on a listed record. initData reads the member and the tab from the arguments.
 * initView wires the pull-to-refresh header, the adapter and a confirm dialog, and lazyLoad
 * fetches the records and keeps only those that match the tab. Tapping a refundable record stores
 * it in payRecord and shows the dialog; confirming calls applyRefund, which posts the refund for
 * that stored record and reloads on success.
 */
package com.landenix.lezhu.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.RefundMoneyAdapter;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.PayRecords;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundMoneyFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Handed to the adapter at construction; lazyLoad clears and refills this same object instead
     * of replacing it, which is why each change is followed by notifyDataSetChanged.
     */
    private List<PayRecords> list = new ArrayList<>();
    private RefundMoneyAdapter refundAdapter;
    private FamilyInfo familyInfo;
    /**
     * Set by the item listener and read by applyRefund, so a record must have been tapped before
     * the dialog's confirm fires.
     */
    private PayRecords payRecord;
    private TipDialog tipDialog;
    /**
     * Tab selector from the arguments; only "1", "2" and "3" add records, so any other value
     * leaves the list empty after a load.
     */
    private String tabType;

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Pulling down reruns the full load, and both lazyLoad callbacks end the header animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        // XRecyclerView's own pull and load-more are off because the surrounding RefreshLayout
        // handles refresh and the list is not paged.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        refundAdapter = new RefundMoneyAdapter(list, mActivity);
        recyclerView.setAdapter(refundAdapter);

        // Only records whose canRefund reads "0" open the confirm dialog; any other value shows a
        // toast refusing the refund. tipDialog is created below, which works because it is only
        // read when an item is tapped, after initView has returned.
        refundAdapter.setOnOperateListener(payRecord -> {
            if("0".equals(payRecord.getCanRefund().toString())){
                this.payRecord = payRecord;

                tipDialog.show();
            }else{
                SPTGToast.make("此订单不能发起退款");
            }
        });
        tipDialog = new TipDialog(mActivity);
        tipDialog.setCancelText("取消")
                .setTitle("提示")
                .setContent("确定申请退款吗？")
                .setConfirmText("确定")
                .setOnConfirmListener(v -> applyRefund());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Both values must be in the arguments, since lazyLoad dereferences familyInfo and tabType
        // without null checks.
        familyInfo = (FamilyInfo) bundle.get("familyInfo");
        tabType = (String) bundle.get("tabType");
    }

    @Override
    public void lazyLoad() {
        loadLayout.showLoading();
        // Clearing before the request keeps old rows from being mixed with the new result.
        list.clear();
        refundAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", familyInfo.getId());
        Presenter.startRequest(this, Presenter.payRecords(mActivity, map), new RequestCallBack<RequestResult<PayRecords>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<PayRecords> result) {
                if (result.getList() != null && result.getList().size() != 0) {
                    for (PayRecords record : result.getList()) {
                        // Records whose canRefund is not "0" are left out of every tab. Example:
                        // refund 0 with applyRefund 1 lands only in tab "2", refund 0 with
                        // applyRefund 0 only in tab "1", any non-zero refund only in tab "3", and
                        // a null refund in none.
                        if("0".equals(record.getCanRefund().toString())){
                            if(tabType.equals("1")){
                                if(record.getRefund()!=null && record.getRefund().equals(0)&&!"1".equals(record.getApplyRefund().toString())){

                                    list.add(record);
                                }
                            }else if(tabType.equals("2")){//待退款
                                if(record.getRefund()!=null && record.getRefund().equals(0)&&"1".equals(record.getApplyRefund().toString())){
                                    list.add(record);
                                }
                            }else if(tabType.equals("3")){//已退款
                                if(record.getRefund()!=null && !record.getRefund().equals(0)){
                                    list.add(record);
                                }
                            }

                        }
                    }
                    // The server can return records that all fail the filter, so emptiness is
                    // judged on the filtered list, not on the response.
                    if (list.size() > 0) {
                        loadLayout.showContent();
                    } else {
                        loadLayout.showEmpty();
                    }
                } else {
                    loadLayout.showEmpty();
                }
                refundAdapter.notifyDataSetChanged();
                // The null check covers a response that arrives after the view bindings have been
                // cleared.
                if(refreshLayout!=null){
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(RequestResult<PayRecords> result) {
                super.onFailed(result);
                loadLayout.showState();
                if(refreshLayout!=null){
                    // Passing false marks the refresh as failed in the header.
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    public void applyRefund() {
        // Sends the stored record's id and its payment value as the refund fee.
        tipDialog.dismiss();
        loadLayout.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pay_certificate_id", payRecord.getId());
        map.put("refund_fee", payRecord.getPayment());
        Presenter.startRequest(this, Presenter.refund(mActivity, map), new RequestCallBack<RequestResult<Object>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<Object> result) {
                SPTGToast.make("申请成功，请耐心等待管理人员处理");
                // Reloading moves the record out of tab "1" once the server marks it as applied.
                // lazyLoad sets its own loading state, and the reload callback sets the final state.
                loadLayout.showContent();
                lazyLoad();
            }

            @Override
            public void onFailed(RequestResult<Object> result) {
                super.onFailed(result);
                // On failure the current rows are shown again without reloading, so the record
                // stays listed and can be tried again.
                loadLayout.showContent();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund_money;
    }
}
