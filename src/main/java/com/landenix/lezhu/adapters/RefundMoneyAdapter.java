/*
 * Shows each PayRecords entry in item_pay_records with a refund status and a refund button. The
 * button passes the record to the OnRefundListener set through setOnOperateListener. The status
 * comes from three fields read in order: canRefund, then refund, then applyRefund.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.PayRecords;

import java.util.List;

public class RefundMoneyAdapter extends BaseRecyclerAdapter<PayRecords> {

  private OnRefundListener onRefundListener;

  public void setOnOperateListener(OnRefundListener onRefundListener){
    this.onRefundListener = onRefundListener;
  }

  public RefundMoneyAdapter(List<PayRecords> mList, Context context) {
    super(mList, context);
  }

  @Override
  public void bindData(BaseViewHolder holder, final int position, final PayRecords data) {
    holder.setText(R.id.text_01, "订单号 : " + data.getOrderNo());
    holder.setText(R.id.text_02, "人脸费用 : " + data.getPayment());
    holder.setText(R.id.text_03, "支付时间 : " + data.getPayTime().substring(0,10));

    // canRefund and applyRefund are compared through toString, so a number or a string with the
    // same digits both match. Example: canRefund 0, refund 0 and applyRefund 1 shows 退款中. The same
    // values with applyRefund 0 show 未退款 and make the bottom bar and divider visible. A refund
    // that is null or not 0 shows 已退款.
    if ("0".equals(data.getCanRefund().toString())) {

      // refund is checked for null before equals is called, and equals(0) compares it against a
      // boxed Integer zero.
      if (data.getRefund() != null && data.getRefund().equals(0)) {//物业确认可退款

        if ("1".equals(data.getApplyRefund().toString())) {//用户已申请  退款中
          holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle));
          holder.setText(R.id.text_status, "退款中");
        } else {//用户未申请
          holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle));
          holder.setText(R.id.text_status, "未退款");
          holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
          holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }

      } else {//已退款
        holder.getView(R.id.text_status).setBackground(mContext.getResources().getDrawable(R.drawable.shape_semicircle));
        holder.setText(R.id.text_status, "已退款");
      }
    }else if("-1".equals(data.getCanRefund().toString())){//物业不可退款

    }

    holder.setText(R.id.text_sum, data.getPayment());

    holder.getView(R.id.text_refund).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click is dropped when no listener has been set.
        if (onRefundListener!=null){
          onRefundListener.onRefund(data);
        }
      }
    });
  }


  @Override
  public int getLayoutId() {
    return R.layout.item_pay_records;
  }

  public interface OnRefundListener{
    void onRefund(PayRecords data);
  }

}
