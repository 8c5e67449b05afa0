// Stand-in for the WeChat SDK, a sign-in service not to be had here.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;

        public Req() {
            super(2);
        }

        @Override
        void toBundle(Bundle extras) {
            super.toBundle(extras);
            extras.putString("wx_text", message.mediaObject.text);
            extras.putInt("wx_scene", scene);
        }
    }
}
