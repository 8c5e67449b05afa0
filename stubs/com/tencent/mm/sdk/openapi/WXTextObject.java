// Stand-in for the WeChat SDK, a sign-in service not to be had here.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;
}
