/*
 * Stands in for the Permissions class of nabinbhandari's Android Permissions library
 * (com.nabinbhandari.android:permissions), which no Maven registry serves: a small working
 * replacement with the members the app calls.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks runtime permissions and asks the user for the missing ones.
 */
public class Permissions {
    private static final AtomicInteger requestCount = new AtomicInteger();

    /**
     * Options for the request. The app passes none.
     */
    public static class Options {
    }

    /**
     * Calls handler.onGranted at once when every permission is already granted. Otherwise the
     * system asks the user for the missing ones through the calling activity, and the handler is
     * told the answer: onGranted when all were granted, else onDenied with those that were not.
     * A context that is no activity cannot ask, so the missing permissions count as denied. The
     * app passes no rationale and no options.
     */
    public static void check(final Context context, String[] permissions, String rationale,
                             Options options, final PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof ActivityResultRegistryOwner)) {
            handler.onDenied(context, missing);
            return;
        }
        ActivityResultRegistry registry = ((ActivityResultRegistryOwner) context).getActivityResultRegistry();
        final ArrayList<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(registry.register("com.nabinbhandari.android.permissions#" + requestCount.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher.get(0).unregister();
                        ArrayList<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            Boolean granted = result.get(permission);
                            if (granted == null || !granted) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            handler.onGranted();
                        } else {
                            handler.onDenied(context, denied);
                        }
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }
}
