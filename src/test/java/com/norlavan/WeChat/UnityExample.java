/*
 * Runs one scripted pass through the game activity under Robolectric and prints what it produced
 * instead of asserting anything. It calls the two bridge checks and connects with a text. It then
 * returns a successful login reply carrying the state the login request carried. Next it asks for
 * a permission and grants everything the dialog lists, then sets a Wi-Fi RSSI and reads it back
 * through WifiHelper. Last it prints each UnitySendMessage line logged under tag "Unity", then the
 * stored code, the stored state and the Wi-Fi level.
 */
package com.norlavan.WeChat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.obvilor.unityplugins.NoodlePermissionGranter;
import com.solsavo.WifiHelper.WifiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start (see README): plays the game's C# side, and WeChat, the permission dialog and Wi-Fi
 * where they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void play() {
        String text = System.getProperty("text", "Hello from Unity");
        // The system properties "text" and "permission" let a run vary the sent text and the
        // permission enum; NoodlePermissionGranterTest expects 2 to ask for CAMERA and an unknown
        // value such as 7 to be reported as PERMISSION_DENIED.
        int permission = Integer.getInteger("permission", 2);
        ActivityController<WeChat> game = Robolectric.buildActivity(WeChat.class).setup();
        WeChat activity = game.get();

        WeChat.TestCall();
        activity.nonStaticMethod();

        activity.onConnect(text);
        // WeChat logs the player in and replies with a code and the request's own state.
        Intent login = shadowOf(activity).getNextStartedActivity();
        // wx_err_code 0 is ERR_OK in the SDK stub, and WeChatTest shows that only such a reply is
        // stored; the state is copied from the request so the two match.
        game.newIntent(new Intent().putExtra("wx_type", 1).putExtra("wx_err_code", 0)
                .putExtra("wx_code", "071abcDEF").putExtra("wx_state", login.getStringExtra("wx_state")));

        NoodlePermissionGranter.grantPermission(activity, permission, 1);
        // Runs any work grantPermission posted to the main thread, so the dialog has been started
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction())) {
            // The player allows what was asked.
            String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // new int[names.length] is all zeros, and 0 is PERMISSION_GRANTED, so every name in
            // the request is granted.
            shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            // Lets the delivered result be processed so the reply reaches the Unity log before the
            // logs are read.
            shadowOf(Looper.getMainLooper()).idle();
        }

        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setRssi(-58);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
        // WifiHelperTest expects GetWifiLevel to give the raw RSSI, so this prints -58.
        int rssi = new WifiHelper().GetWifiLevel(5, activity);

        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("Unity")) {
            // The prefix keeps only what the UnityPlayer stub logs, dropping the bridge-check
            // lines that share the "Unity" tag.
            if (line.msg.startsWith("UnitySendMessage")) {
                System.out.println(line.msg);
            }
        }
        System.out.println("GetCode() " + activity.GetCode());
        System.out.println("GetState() " + activity.GetState());
        System.out.println("GetWifiLevel() " + rssi);
    }
}
