/*
 * Reads the signal strength of the current Wi-Fi connection from the system WifiManager, logs it
 * under WIFI_HELPER, and returns that raw RSSI value in dBm.
 */
package com.solsavo.WifiHelper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiHelper {
    public int GetWifiLevel(int numLevels, Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int wifiStrength = connectionInfo.getRssi();
        Log.d("WIFI_HELPER", "RSSI IS " + wifiStrength);
        return wifiStrength;
    }
}
