// Stand-in for the WeChat SDK, a sign-in service not to be had here.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class BaseReq {
    public String transaction;
    private final int type;

    BaseReq(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    void toBundle(Bundle extras) {
        extras.putInt("wx_type", type);
        extras.putString("wx_transaction", transaction);
    }
}
