/*
 * Stands in for AppUpdater's AppUpdaterUtils (com.github.javiersantos:AppUpdater), which no Maven
 * registry serves: a small working replacement for the app's update check. The store the library
 * asks can't be had here, so the check answers from the installed version: no update, unless a
 * newer store version has been given through setStoreVersion (which only tests call).
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * Checks whether a newer version of the app is available and tells the listener, later, on the
 * main thread.
 */
public class AppUpdaterUtils {
    private static String storeVersion;

    private final Context context;
    private UpdateListener listener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The version the store offers; null means the installed one. Only tests set it.
     */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    private void check() {
        if (listener == null) {
            return;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        if (installed == null) {
            listener.onFailed(AppUpdaterError.INSTALLED_VERSION_UNKNOWN);
            return;
        }
        String latest = storeVersion != null ? storeVersion : installed;
        listener.onSuccess(new Update(latest), compareVersions(latest, installed) > 0);
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10" is newer than "1.9"; a part
     * that is not a number counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int numberA = i < partsA.length ? toNumber(partsA[i]) : 0;
            int numberB = i < partsB.length ? toNumber(partsB[i]) : 0;
            if (numberA != numberB) {
                return Integer.compare(numberA, numberB);
            }
        }
        return 0;
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
