/*
 * Stands in for the PermissionHandler of nabinbhandari's Android Permissions library
 * (com.nabinbhandari.android:permissions), which no Maven registry serves: a small working
 * replacement with the members the app calls.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Told the outcome of Permissions.check: onGranted when every permission asked for is granted,
 * else onDenied with the ones that are not.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * By default the user is told that the permission was denied.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission denied.", Toast.LENGTH_SHORT).show();
    }
}
