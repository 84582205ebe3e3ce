/*
 * Takes a charge through the WeChat payment flow as one PaymentHandler of PaymentActivity.
 * attachActivity must come first, since isAvailable, handleCharge and every result use the
 * activity. handleCharge builds a PayReq from credential.wx, then registers and keeps the API
 * object. WeChat's answer comes back later as an intent, which handleIntent feeds to that same
 * object. The object then calls onResp, which maps the error code to success, cancel or fail.
 */
package com.pingplusplus.android;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a "wx" charge in the WeChat app. WeChat answers through the app's wxapi.WXPayEntryActivity,
 * which hands the intent back to PaymentActivity (handleIntent).
 */
class WxPaymentHandler implements PaymentHandler, IWXAPIEventHandler {
    private PaymentActivity activity;
    private IWXAPI api;

    @Override
    public void attachActivity(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        // Uses a separate API object made without an app id; the kept api is not touched.
        return WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled();
    }

    @Override
    public void handleCharge(JSONObject chargeJson) {
        try {
            JSONObject wx = chargeJson.getJSONObject("credential").getJSONObject("wx");
            PayReq req = new PayReq();
            req.appId = wx.getString("appId");
            req.partnerId = wx.getString("partnerId");
            req.prepayId = wx.getString("prepayId");
            req.nonceStr = wx.getString("nonceStr");
            req.timeStamp = wx.getString("timeStamp");
            req.packageValue = wx.getString("packageValue");
            req.sign = wx.getString("sign");
            // Kept in api because handleIntent needs this same registered object to decode
            // WeChat's answer.
            api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            // False means the request never left, so no answer will arrive and the payment must
            // end here.
            if (!api.sendReq(req)) {
                activity.returnResultWithError("fail", "wx_request_not_sent");
            }
        } catch (JSONException e) {
            activity.returnResultWithError("fail", "invalid_credential");
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // An intent that arrives before any handleCharge is ignored.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    /** WeChat answers by a new intent, not by an activity result. */
    @Override
    public int getRequestCode() {
        return -1;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PingppLog.d("wx onResp, errCode: " + resp.errCode + ", errStr: " + resp.errStr);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            activity.returnResult("success");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            activity.returnResult("cancel");
        } else {
            // Every other code ends as fail, with WeChat's errStr as the message.
            activity.returnResultWithError("fail", resp.errStr);
        }
    }
}
