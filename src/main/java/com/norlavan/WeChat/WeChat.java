/*
 * Connects a Unity activity to the WeChat SDK for sending a text message and asking for a login.
 * onCreate must run first: it creates and registers the api field and passes the launching intent
 * to the SDK, and onNewIntent passes on each later intent. onConnect sends a text message to a
 * chat and then a login request. The SDK reports results to onReq and onResp, and onResp saves the
 * code and state of a successful login reply for GetCode and GetState to return.
 */
package com.norlavan.WeChat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.unity3d.player.UnityPlayerActivity;

public class WeChat extends UnityPlayerActivity implements IWXAPIEventHandler
{
	private IWXAPI api;
	/**
	 * Holds "" until a successful login reply arrives, and keeps the last such reply's value after
	 * that.
	 */
	private String _code = "";
	private String _state = "";
	private String _lang = "";
	private String _country = "";

	public String GetCode()
	{
		return _code;
	}
	public String GetState()
	{
		return _state;
	}
	public static void TestCall()
	{
		final String tag = "Unity";
		Log.i(tag, "Hi, Testcall");
	}

	// Testcall for non - static
	public void nonStaticMethod(){
		final String tag = "Unity";
        Log.i(tag, "Non-static method was called");
    }

    /**
     * Set to this activity in onCreate, so it holds the most recently created instance.
     */
    public static Context context;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		context = this;

		final String tag = "Unity";
		Log.i(tag, "Wechat OnCreate");

		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		// Passes the intent that started the activity to the SDK, so a WeChat reply that launched
		// it reaches onReq or onResp.
		api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        final String tag = "Unity";
        Log.i(tag, "Wechat onNewIntent");
        super.onNewIntent(intent);

        // Replaces the stored intent, so getIntent returns this newer one rather than the
        // launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	public void onConnect(String text)
	{
		final String tag = "Unity";
		Log.i(tag, "Wechat onConnect :: " + text);
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives the request a unique tag, for example "text12345" when the clock reads 12345 ms.
		req.transaction = buildTransaction("text");
		req.message = msg;
		// WXSceneSession sends the message to a one-to-one chat.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		boolean ret = api.sendReq(req);
		Log.i(tag, "Wechat onConnect :: " + ret);

		SendAuth.Req req2 = new SendAuth.Req();
		req2.scope = "snsapi_userinfo";
		// The caller's text goes out as the state, and onResp saves the reply's state into _state
		// so C# can match the reply to this request.
		req2.state = text;
		ret = api.sendReq(req2);
		Log.i(tag, "Wechat onConnect 2 :: " + ret);
	}

	@Override
	public void onReq(BaseReq req) {
		final String tag = "Unity";
		Log.i(tag, "Wechat req :: " + req.getType());
		switch (req.getType()) {
			default:
				break;
		}
	}
	@Override
	public void onResp(BaseResp resp) {
		final String tag = "Unity";
		Log.i(tag, "Wechat resp :: " + resp.errCode);

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// A successful login reply keeps its code and state for C#, then is logged too.
				if (resp instanceof SendAuth.Resp) {
					_code = ((SendAuth.Resp) resp).code;
					_state = ((SendAuth.Resp) resp).state;
				}
			default:
			Log.i(tag, "Wechat resp :: " + resp.getClass().getName());
			break;
		}
	}

	private String buildTransaction(final String type)
	{
		// With a null type the tag is only the millisecond digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
