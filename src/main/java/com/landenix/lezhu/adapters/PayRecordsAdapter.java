/*
 * Shows each PayRecords entry in item_pay_records, the same layout RefundMoneyAdapter uses. Each
 * row gives the order number, face fee, pay date and amount, and the status label is always
 * hidden.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.PayRecords;

import java.util.List;

public class PayRecordsAdapter extends BaseRecyclerAdapter<PayRecords> {

  private OnRefundListener onRefundListener;

  public void setOnOperateListener(OnRefundListener onRefundListener){
    this.onRefundListener = onRefundListener;
  }

  public PayRecordsAdapter(List<PayRecords> mList, Context context) {
    super(mList, context);
  }

  @Override
  public void bindData(BaseViewHolder holder, final int position, final PayRecords data) {
    holder.setText(R.id.text_01, "订单号 : " + data.getOrderNo());
    holder.setText(R.id.text_02, "人脸费用 : " + data.getPayment());
    // Keeps the first ten characters of payTime. A null or shorter string makes substring throw.
    holder.setText(R.id.text_03, "支付时间 : " + data.getPayTime().substring(0,10));
    holder.getTextView(R.id.text_status).setVisibility(View.GONE);
    holder.setText(R.id.text_sum, data.getPayment());
  }


  @Override
  public int getLayoutId() {
    return R.layout.item_pay_records;
  }

  public interface OnRefundListener{
    void onRefund(PayRecords data);
  }

}
