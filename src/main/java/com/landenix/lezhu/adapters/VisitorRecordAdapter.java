/*
 * Renders each VisitorRecordInfo as a visitor-record row. The row shows the access user type as a
 * text label, the door password from accessCardNo and the open time from accessDate.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.VisitorRecordInfo;

import java.util.List;

public class VisitorRecordAdapter extends BaseRecyclerAdapter<VisitorRecordInfo> {

  public VisitorRecordAdapter(List<VisitorRecordInfo> mList, Context context) {
    super(mList, context);
  }

  @Override
  public void bindData(BaseViewHolder holder, final int position, final VisitorRecordInfo data) {

    // The label is chosen by accessUserType 0 to 3. There is no else branch, so any other value
    // leaves the label text as it was.
    if (data.getAccessUserType() == 0) {//访客类型：朋友(0),外卖(1)快递(2),其它(3)
      holder.setText(R.id.text_visitor_type, "访客类型：朋友");
    } else if (data.getAccessUserType() == 1) {
      holder.setText(R.id.text_visitor_type, "访客类型：外卖");
    } else if (data.getAccessUserType() == 2) {
      holder.setText(R.id.text_visitor_type, "访客类型：快递");
    } else if (data.getAccessUserType() == 3) {
      holder.setText(R.id.text_visitor_type, "访客类型：其它");
    }
    holder.setText(R.id.text_password, "开门密码：" + data.getAccessCardNo());
    holder.setText(R.id.text_time, "开门时间：" + data.getAccessDate());

  }


  @Override
  public int getLayoutId() {
    return R.layout.item_visitor_record;
  }

}
