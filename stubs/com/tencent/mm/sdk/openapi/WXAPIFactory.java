// Stand-in for the WeChat SDK, a sign-in service not to be had here.
// Requests go to the WeChat app as intent extras; its replies are read back from its intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class WXAPIFactory {
    /**
     * This stub ignores checkSignature; in the real SDK it decides whether the WeChat app's
     * signature is verified.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("wx_app_id", registeredAppId);
                // This stub always starts the activity and returns true; the real SDK's sendReq
                // returns false when a request fails its argument check.
                context.startActivity(new Intent("com.tencent.mm.sdk.openapi.SEND_REQ")
                        .setPackage("com.tencent.mm").putExtras(extras));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey("wx_type")) {
                    return false;
                }
                int type = extras.getInt("wx_type");
                if (extras.containsKey("wx_err_code")) {
                    BaseResp resp = type == SendAuth.TYPE ? new SendAuth.Resp() : new BaseResp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                } else {
                    BaseReq req = new BaseReq(type);
                    req.transaction = extras.getString("wx_transaction");
                    handler.onReq(req);
                }
                return true;
            }
        };
    }
}
