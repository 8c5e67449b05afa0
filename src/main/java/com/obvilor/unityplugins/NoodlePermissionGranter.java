/*
 * Asks for an Android permission on behalf of Unity and always reports the result to the Unity
 * GameObject through UnitySendMessage. grantPermission turns an integer from Unity into a
 * permission name. It then reports at once when the device is below API 23 or the permission is
 * already held. Otherwise it adds a fragment with no view, whose onStart shows the system request
 * and whose result callback sends the reply and removes the fragment. Replies are JSON built by
 * makeResponse, except on failure, when the bare PERMISSION_DENIED string is sent.
 */
package com.obvilor.unityplugins;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NoodlePermissionGranter {
    private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
    /**
     * Sent as plain text rather than JSON, so the Unity side has to handle both formats.
     */
    private static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    /**
     * Also used as the log tag in this class.
     */
    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "NoodlePermissionGranter";
    private static final String UNITY_CALLBACK_METHOD_NAME = "permissionRequestCallbackInternal";

    /**
     * Maps 0, 1 and 2 to write-storage, read-storage and camera. Any other value throws, and
     * grantPermission catches the exception and reports PERMISSION_DENIED.
     */
    public static String getPermissionStringFromEnumInt(int permissionEnum) throws Exception {
        String permission;
        switch (permissionEnum) {
            case 0: // PermissionTypeEnum.Write_External_Storage:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 1: // PermissionTypeEnum.Read_External_Storage:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case 2: // PermissionTypeEnum.Camera:
                permission = Manifest.permission.CAMERA;
                break;
            default:
                Log.e(UNITY_CALLBACK_GAMEOBJECT_NAME, "Error. Unknown permissionEnum " + permissionEnum);
                throw new Exception(String.format("Error. Unknown permissionEnum %d", permissionEnum));
        }
        return permission;
    }

    /**
     * Builds the JSON by joining strings, with no escaping. For example, CAMERA, code 7 and
     * granted give {"permission":"android.permission.CAMERA","requestCode":7,"grantResult":true}.
     */
    private static String makeResponse(String permission, int requestCode, boolean granted) {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"permission\":\"" + permission + "\",");
        jsonBuilder.append("\"requestCode\":" + Integer.toString(requestCode) + ",");
        jsonBuilder.append("\"grantResult\":");
        if (granted) {
            jsonBuilder.append("true");
        } else {
            jsonBuilder.append("false");
        }
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    public static void grantPermission(final Activity activity, int permissionEnum,
                                       final int PERMISSIONS_REQUEST_CODE) {
        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "grantPermission " + permissionEnum);
        // Runtime requests start at API 23 (M). Below that, permissions are granted at install, so
        // the reply is granted with an empty permission name, even if the enum value is not valid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Can't request permissions because not on API 23+ yet.
            Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "Build.VERSION.SDK_INT < 23 (" + Build.VERSION.SDK_INT + ")");
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                    UNITY_CALLBACK_METHOD_NAME,
                    makeResponse("", PERMISSIONS_REQUEST_CODE, true));
            return;
        }

        try {
            final String permissionFromEnumInt = getPermissionStringFromEnumInt(permissionEnum);
            // Already held, so no dialog is needed and the reply is sent at once.
            if (activity.checkCallingOrSelfPermission(permissionFromEnumInt) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "already granted");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                        UNITY_CALLBACK_METHOD_NAME,
                        makeResponse(permissionFromEnumInt, PERMISSIONS_REQUEST_CODE, true));
            } else {
                // Added with container id 0 and no view; it exists only to make the request and
                // receive its result.
                final FragmentManager fragmentManager = activity.getFragmentManager();
                final Fragment fragment = new Fragment() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        final String[] permissions = {permissionFromEnumInt};
                        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "fragment start");
                        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "fragment start " +
                                permissions[0]);
                        // This runs in onStart because the fragment must be attached before it can
                        // call requestPermissions.
                        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode,
                                                           String[] permissions,
                                                           int[] grantResults) {
                        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, "onRequestPermissionsResult");
                        // Only the first entry is read; empty arrays count as denied.
                        final boolean permissionGranted = (grantResults.length > 0 &&
                                grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        // TODO: Common problem... index may be off, ie grantResults[0] may not be
                        // the right entry required
                        // TODO: Handle "Can you ask again?" dialog via getActivity().
                        // shouldShowRequestPermissionRationale()
                        // A cancelled request delivers empty arrays
                        final String response = makeResponse(
                                permissions.length > 0 ? permissions[0] : permissionFromEnumInt,
                                requestCode, permissionGranted);
                        Log.i(UNITY_CALLBACK_GAMEOBJECT_NAME, response);
                        // Pass results back to unity
                        UnityPlayer.UnitySendMessage(
                                UNITY_CALLBACK_GAMEOBJECT_NAME,
                                UNITY_CALLBACK_METHOD_NAME,
                                response);
                        // The fragment removes itself after answering, so each request leaves
                        // nothing behind.
                        final FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(this);
                        transaction.commit();
                    }
                };
                // The commit is applied later on the main thread, so onStart and the request run
                // after grantPermission has already returned.
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(0, fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            // Reached for an unknown enum value or any other exception in the request path.
            Log.w("[" + UNITY_CALLBACK_GAMEOBJECT_NAME + "]",
                    String.format("Unable to request permission: %s", e.getMessage()));
            UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME,
                    UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
        }
    }
}
