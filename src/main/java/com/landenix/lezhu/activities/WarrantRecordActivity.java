/*
 * Shows the signed-in member's temporary door passwords and lets the user share or revoke each
 * one. lazyLoad fetches the records into `list`, which the adapter renders from that same
 * instance, so each change to `list` is followed by notifyDataSetChanged. initView ties
 * pull-to-refresh to lazyLoad and handles the adapter's two row buttons: one opens a dialog to
 * copy the password text or share it to WeChat, the other confirms and then calls deletePassword.
 * initData does the first load, and a 1001 result from VisitorAuthorizeActivity triggers a reload.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.WarrantRecordAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.beans.TempPasswordInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.ClipUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WarrantRecordActivity extends BaseActivity {

    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.text_add_warrant)
    TextView textAddWarrant;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private WarrantRecordAdapter recordAdapter;
    /**
     * Handed to the adapter by reference and only changed in place (clear, addAll, remove), never
     * reassigned, so the adapter always reads the current rows.
     */
    private List<TempPasswordInfo> list = new ArrayList<>();
    /**
     * Created in initView and used only by the WeChat share button in the password dialog.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warrant_record;
    }

    @Override
    protected void initView() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // A pull runs the full reload; lazyLoad's callbacks end the refresh animation with success
        // or failure.
        refreshLayout.setOnRefreshListener(refreshLayout -> lazyLoad());
        title.setText("授权记录");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // XRecyclerView's own paging and pull-refresh are switched off, because the outer
        // RefreshLayout handles refresh and one request returns the whole list.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter = new WarrantRecordAdapter(list, this));
        recordAdapter.setOnButtonListener(new WarrantRecordAdapter.OnButtonListener() {
            @Override
            public void onPasswordListener(TempPasswordInfo password) {
                // Built once and used by both buttons. For example, password 123456, count 3 and
                // dates A and B give one sentence with all four values.
                String msg = "您的开门密码为" + password.getPassword() + "，可开门" + password.getValidCount()
                        + "次，有效期" + password.getBeginDate() + "到" + password.getEndDate();
                TipDialog tipDialog = new TipDialog(mContext);
                // The dialog body shows only the bare password, but copy and share both use the
                // full sentence in msg. Each listener dismisses the dialog itself.
                tipDialog.setTitle("开门密码").setContent(password.getPassword())
                        .setConfirmText("复制").setCancelText("分享到微信")
                        .setOnConfirmListener(o -> {
                            ClipUtil.clipData(BaseApplication.CONTEXT, msg);
                            SPTGToast.make("已复制到剪切板");
                            tipDialog.dismiss();
                        }).setOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onListener(Object o) {
                        WXTextObject textObj = new WXTextObject();
                        textObj.text = msg;
                        WXMediaMessage msgObj = new WXMediaMessage();
                        msgObj.mediaObject = textObj;
                        msgObj.description = msg;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds becomes a per-request transaction
                        // string.
                        req.transaction = System.currentTimeMillis() + "";
                        req.message = msgObj;
                        // WXSceneSession sends the text to a WeChat chat.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                        tipDialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onCancelListener(TempPasswordInfo password) {
                // Only a confirm listener is set, so the password is revoked only after the user
                // taps the revoke button.
                TipDialog tipDialog = new TipDialog(mContext);
                tipDialog.setTitle("提示").setContent("是否撤销开门密码")
                        .setConfirmText("撤销").setCancelText("取消")
                        .setOnConfirmListener(new BaseDialog.OnConfirmListener() {
                            @Override
                            public void onListener(Object o) {
                                // The request is asynchronous, so the dialog closes right away
                                // while the server call is still running.
                                deletePassword(password);
                                tipDialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    /**
     * Asks the server to cancel one authorization, sending the user id and the password id as
     * strings. The row is removed only in onSuccess; without an onFailed override, a failed
     * request leaves `list` unchanged.
     */
    private void deletePassword(TempPasswordInfo password) {
        Presenter.startRequest(this, Presenter.getCancelAuthorize(this,
                CheckLoginAndAuth.getUserInfo().getId() + "", password.getId() + ""),
                new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                    @Override
                    public void onSuccess(RequestResult<Object> result) {
                        // The object came from the adapter, which reads this same list, so remove
                        // finds that element.
                        list.remove(password);
                        recordAdapter.notifyDataSetChanged();
                        SPTGToast.make("撤销成功");
                    }
                });
    }

    @Override
    protected void initData() {
        // Runs the first load. onActivityResult also calls it to reload after a new authorization.
        lazyLoad();
    }

    @OnClick(R.id.text_add_warrant)
    public void click(View view) {
        // The body runs only when SPUtils.isRepeatClick returns true for this view id.
        if (SPUtils.isRepeatClick(view.getId())) {
            if (view.getId() == R.id.text_add_warrant)
                startActivityForResult(new Intent(WarrantRecordActivity.this
                        , VisitorAuthorizeActivity.class), 1000);
        }
    }

    public void lazyLoad() {
        // Clears the old rows and shows the loading state before the request, so stale records are
        // not shown while the new data loads.
        loadLayout.showLoading();
        list.clear();
        recordAdapter.notifyDataSetChanged();
        Presenter.startRequest(this, Presenter.getAuthorizeListByMemberId(this,
                CheckLoginAndAuth.getUserInfo().getId() + ""),
                new RequestCallBack<RequestResult<TempPasswordInfo>>(this) {
                    @Override
                    public void onSuccess(RequestResult<TempPasswordInfo> result) {
                        // A null or empty list shows the empty state. Otherwise the rows are
                        // appended to the list that was just cleared; for example, 3 records give
                        // 3 rows.
                        if (result.getList() == null || result.getList().size() <= 0) {
                            loadLayout.showEmpty();
                        } else {
                            list.addAll(result.getList());
                            loadLayout.showContent();
                        }
                        recordAdapter.notifyDataSetChanged();
                        // refreshLayout is checked for null because unbind sets the bound fields
                        // to null, and a response can arrive after that.
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailed(RequestResult<TempPasswordInfo> result) {
                        super.onFailed(result);
                        // After the base class handles the failure, the error state is shown and
                        // the refresh is ended with false, which marks it as failed.
                        loadLayout.showState();
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(false);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the add screen returns result code 1001 for request 1000; any other
        // result leaves the list as it is.
        if (requestCode == 1000 && resultCode == 1001) {
            initData();
        }
    }
}
