/*
 * Tests the activity's side of the sign-in and share flow, and its bridge-check logs. It uses the
 * WeChat SDK stub, which turns each request into a started intent and reads replies from intent
 * extras.
 */
package com.norlavan.WeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * wx_type 1 is SendAuth.TYPE and the presence of wx_err_code makes the stub's handleIntent
     * treat the intent as a response, so it is parsed as a SendAuth.Resp.
     */
    static Intent loginReply(int errCode, String code, String state) {
        return new Intent().putExtra("wx_type", 1).putExtra("wx_err_code", errCode)
                .putExtra("wx_code", code).putExtra("wx_state", state);
    }

    @Test
    public void onConnectHandsWeChatTheTextAndALoginRequest() {
        WeChat activity = Robolectric.buildActivity(WeChat.class).setup().get();
        activity.onConnect("hello");

        // getNextStartedActivity returns intents in start order, so the login request must be sent
        // before the share request or these asserts fail.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("snsapi_userinfo", login.getStringExtra("wx_scope"));
        assertEquals("hello", login.getStringExtra("wx_state"));
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", text.getPackage());
        assertEquals(WeChat.APP_ID, text.getStringExtra("wx_app_id"));
        assertEquals("hello", text.getStringExtra("wx_text"));
        // 0 is WXSceneSession in the stub, the scene this expects onConnect to pick.
        assertEquals(0, text.getIntExtra("wx_scene", -1));
        // Only the prefix is checked, so whatever follows "text" may differ from call to call.
        assertTrue(text.getStringExtra("wx_transaction").startsWith("text"));
    }

    @Test
    public void onlyASuccessfulLoginReplyReachesGetCodeAndGetState() {
        ActivityController<WeChat> cancelled = Robolectric.buildActivity(WeChat.class).setup();
        // -2 is not ERR_OK, so nothing should be stored and both getters should give "" rather
        // than null.
        cancelled.newIntent(loginReply(-2, "c0de", "hello"));
        assertEquals("", cancelled.get().GetCode());
        assertEquals("", cancelled.get().GetState());

        ActivityController<WeChat> running = Robolectric.buildActivity(WeChat.class).setup();
        running.newIntent(loginReply(0, "c0de", "hello"));
        assertEquals("c0de", running.get().GetCode());
        assertEquals("hello", running.get().GetState());

        // Here the reply is the launch intent rather than a new intent, which checks that a reply
        // is also handled when the activity is created.
        WeChat launched = Robolectric.buildActivity(WeChat.class, loginReply(0, "c1de", "hi")).setup().get();
        assertEquals("c1de", launched.GetCode());
        assertEquals("hi", launched.GetState());
    }

    @Test
    public void bridgeChecksLogUnderUnity() {
        WeChat.TestCall();
        Robolectric.buildActivity(WeChat.class).setup().get().nonStaticMethod();
        // The list's text is searched and passed as the failure message, so a failing run shows
        // every Unity line.
        String logs = ShadowLog.getLogsForTag("Unity").toString();
        assertTrue(logs, logs.contains("Hi, Testcall"));
        assertTrue(logs, logs.contains("Non-static method was called"));
    }
}
