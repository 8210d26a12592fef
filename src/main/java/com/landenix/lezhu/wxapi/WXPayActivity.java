/*
 * The static wxpay sends a payment request from any Context. WeChat's result then arrives in a
 * separate instance of this activity, which hands its intent to the SDK so that onResp runs. That
 * instance finishes after any response. A failure to launch WeChat, or a payment that does not end
 * with ERR_OK, only shows a toast.
 */
package com.landenix.lezhu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.pay.entity.UserOrder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：wxpay 把订单交给微信，微信支付的结果回到这个页面，成功时通过 "paySuccess" 通知开通页面。
 */
public class WXPayActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public static void wxpay(Context context, String orderJson) {
        UserOrder order = (UserOrder) GsonUtil.jsonToBean(orderJson, UserOrder.class);
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        // The order's bizOrderNo is sent as WeChat's prepay id.
        req.prepayId = order.getBizOrderNo();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = String.valueOf(System.nanoTime());
        // The timestamp is in whole seconds since the epoch.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // sendReq returns false when the request could not be handed to WeChat; no exception is
        // thrown for that.
        if (!api.sendReq(req)) {
            SPTGToast.make("无法调起微信支付");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return the newest one when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on; responses of other types just finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // postValue hands the value to the main thread, so it works from any thread; the
                // value 1 is only a signal.
                LiveDataBus.get().with("paySuccess").postValue(1);
            } else {
                SPTGToast.make("支付未完成");
            }
        }
        // Finishes for every response, so this activity never stays on screen.
        finish();
    }
}
