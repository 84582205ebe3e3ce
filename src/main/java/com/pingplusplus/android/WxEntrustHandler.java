/*
 * Opens an entrust web page in the IWXAPI client app from credential JSON, and logs the response
 * through the IWXAPIEventHandler callbacks. sendEntrustWebRequest reads 'pre_entrustweb_id' and
 * 'appid', creates one IWXAPI client from the activity's application context, and sends a
 * WXOpenBusinessWebview request carrying the id. onResp only writes the outcome to the log.
 */
package com.pingplusplus.android;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class WxEntrustHandler implements IWXAPIEventHandler {
    
    private Activity activity;
    private IWXAPI api;
    
    public WxEntrustHandler(@NotNull Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns true only when sendReq accepts the request. An empty field, a missing client app or
     * a JSONException from a missing key returns false.
     */
    public final boolean sendEntrustWebRequest(@NotNull JSONObject data) {
        boolean result = false;
        
        try {
            String preEntrustwebId = data.getString("pre_entrustweb_id");
            if (preEntrustwebId.length() == 0) {
                PingppLog.d("credential 不正确，未包含正确的 'pre_entrustweb_id'");
                return false;
            }
            String appId = data.getString("appid");
            if (appId.length() == 0) {
                PingppLog.d("credential 不正确，未包含正确的 'appid'");
                return false;
            }

            // Created on the first call that gets this far, then reused by later calls.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
            }

            if (!api.isWXAppInstalled()) {
                PingppLog.d("微信客户端未安装");
                return false;
            }

            // Registration happens after the install check, so nothing is registered when the app
            // is absent.
            api.registerApp(appId);

            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<String, String>();
            queryInfo.put("pre_entrustweb_id", preEntrustwebId);
            req.queryInfo = queryInfo;
            result = api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response is logged only and is not handed back to any caller.
        PingppLog.d("onResp, resp.errCode: " + baseResp.errCode + ", resp.errStr: " + baseResp.errStr);
    }
}
