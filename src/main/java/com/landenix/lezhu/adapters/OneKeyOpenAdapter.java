/*
 * Binds each AuthDeviceInfo to a row of item_one_key_open. The row shows the alias as its name and
 * shows or hides the video area by haveCall. Two buttons hand the row's device to the
 * OnOperateListener, one through openListener and one through videoListener. Each click must pass
 * SPUtils.isRepeatClick and a null check first, so nothing happens until setOnOperateListener has
 * been called.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.AuthDeviceInfo;
import com.landenix.lezhu.utils.SPUtils;

import java.util.List;

public class OneKeyOpenAdapter extends BaseRecyclerAdapter<AuthDeviceInfo> {

  /**
   * One receiver serves both buttons. It stays null until setOnOperateListener is called, and
   * clicks before that are dropped.
   */
  private OnOperateListener onOperateListener;

  public void setOnOperateListener(OnOperateListener onOperateListener) {
    this.onOperateListener = onOperateListener;
  }

  public OneKeyOpenAdapter(List<AuthDeviceInfo> mList, Context context) {
    super(mList, context);
  }

  @Override
  public void bindData(BaseViewHolder holder, final int position, final AuthDeviceInfo data) {
    holder.setText(R.id.text_name, data.getAlias());
    // A haveCall value of 2 hides the video area; any other shows it again on a reused row.
    if(data.getHaveCall() == 2){  //无音视频
      holder.getView(R.id.text_video_layout).setVisibility(View.GONE);
    } else {
      holder.getView(R.id.text_video_layout).setVisibility(View.VISIBLE);
    }
    holder.getView(R.id.text_open).setOnClickListener(new View.OnClickListener() {//一键开门
      @Override
      public void onClick(View view) {
        // The key passed to isRepeatClick is position plus the view id, so the open and video
        // buttons of one row give different keys.
        if (SPUtils.isRepeatClick(position + view.getId())) {//避免重复点击
          if (onOperateListener != null) {
            onOperateListener.openListener(data);
          }
        }
      }
    });
    holder.getView(R.id.text_video).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (SPUtils.isRepeatClick(position + v.getId())) {//避免重复点击
          if (onOperateListener != null) {
            onOperateListener.videoListener(data);
          }
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_one_key_open;
  }

  public interface OnOperateListener {
    void openListener(AuthDeviceInfo data);
    void videoListener(AuthDeviceInfo data);
  }

}
