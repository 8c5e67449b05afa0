// Stand-in for Unity's UnityPlayer: the engine is not here, so what its C# side would receive
// is written to the log under tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
