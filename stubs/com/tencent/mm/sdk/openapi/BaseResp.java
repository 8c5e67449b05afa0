// Stand-in for the WeChat SDK, a sign-in service not to be had here.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    void fromBundle(Bundle extras) {
        errCode = extras.getInt("wx_err_code");
    }
}
