/*
 * Callback for the audit request in updateCheckState. On success it shows an "audit succeeded"
 * toast and finishes the AddFamilyActivity it was given; RequestCallBackWithDialog supplies the
 * dialog behavior.
 */
package com.landenix.lezhu.activities;

import android.content.Context;

import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.views.SPTGToast;

class AuditSuccessCallBack extends RequestCallBackWithDialog<RequestResult<Object>> {
    final AddFamilyActivity activity;

    AuditSuccessCallBack(AddFamilyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult<Object> result) {
        SPTGToast.make("审核成功");
        activity.finish();
    }

}
