/*
 * Checks that GetWifiLevel, called with 5, returns the connection's RSSI unchanged (-61 in, -61
 * out) rather than a level bucket. The RSSI is set through Robolectric's shadow WifiManager on the
 * application context.
 */
package com.solsavo.WifiHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {
    @Test
    public void getWifiLevelReturnsTheRawRssi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-61);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals(-61, new WifiHelper().GetWifiLevel(5, context));
    }
}
