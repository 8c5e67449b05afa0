/*
 * Tests what NoodlePermissionGranter.grantPermission reports to Unity, read back from the
 * UnityPlayer stub's log. Four outcomes are covered: an already held permission is reported at
 * once, and an answered dialog is reported as true or false. An unknown enum gives
 * PERMISSION_DENIED, and below API 23 the permission is granted with an empty name. Enum 2 is
 * expected to ask for CAMERA.
 */
package com.obvilor.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.norlavan.WeChat.WeChat;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoodlePermissionGranterTest {
    /**
     * The exact prefix the UnityPlayer stub writes for a message sent to that object and method;
     * the payload follows it.
     */
    private static final String CALLBACK =
            "UnitySendMessage NoodlePermissionGranter.permissionRequestCallbackInternal ";
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(WeChat.class).setup().get();
    }

    private static String sentToUnity() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Takes the last entry so earlier Unity lines are ignored; with no entries get(-1) throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    private String askAndAnswer(String[] names, int[] results) {
        // The request code is fixed at 9, hence "requestCode":9 in the expected JSON of
        // theAnswerIsReportedAndAnEmptyOneIsDenied.
        NoodlePermissionGranter.grantPermission(activity, 2, 9);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply imitates the system permission dialog; the caller picks the names and results,
        // so each way of parsing them can be driven directly.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return sentToUnity();
    }

    @Test
    public void alreadyGrantedIsReportedWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NoodlePermissionGranter.grantPermission(activity, 2, 5);
        assertEquals(CALLBACK + "{\"permission\":\"android.permission.CAMERA\",\"requestCode\":5,"
                + "\"grantResult\":true}", sentToUnity());
    }

    @Test
    public void theAnswerIsReportedAndAnEmptyOneIsDenied() {
        String[] camera = {Manifest.permission.CAMERA};
        String json = CALLBACK + "{\"permission\":\"android.permission.CAMERA\",\"requestCode\":9,"
                + "\"grantResult\":";
        assertEquals(json + "true}", askAndAnswer(camera, new int[] {PackageManager.PERMISSION_GRANTED}));
        assertEquals(json + "false}", askAndAnswer(camera, new int[] {PackageManager.PERMISSION_DENIED}));
        // Empty arrays carry no result for CAMERA, and that is expected to be reported as false.
        assertEquals(json + "false}", askAndAnswer(new String[0], new int[0]));
    }

    @Test
    public void anUnknownEnumIsDenied() {
        NoodlePermissionGranter.grantPermission(activity, 7, 5);
        assertEquals(CALLBACK + "PERMISSION_DENIED", sentToUnity());
    }

    @Test
    public void belowApi23ItIsGrantedWithAnEmptyName() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and put back in finally, so later tests do not run at
        // API 22 even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            NoodlePermissionGranter.grantPermission(activity, 2, 5);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(CALLBACK + "{\"permission\":\"\",\"requestCode\":5,\"grantResult\":true}", sentToUnity());
    }
}
