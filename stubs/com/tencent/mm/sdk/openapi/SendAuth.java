// Stand-in for the WeChat SDK, a sign-in service not to be had here.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Writes sign-in scope and state to a Bundle and reads back code and state.
 */
public final class SendAuth {
    static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
            super(TYPE);
        }

        @Override
        void toBundle(Bundle extras) {
            super.toBundle(extras);
            extras.putString("wx_scope", scope);
            extras.putString("wx_state", state);
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        void fromBundle(Bundle extras) {
            super.fromBundle(extras);
            code = extras.getString("wx_code");
            state = extras.getString("wx_state");
        }
    }
}
