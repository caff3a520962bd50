package com.ru.admodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.AdConfig;

/**
 * The app-open ad shows when the app comes back to the front, once a unit id is set; the stored
 * config address is not decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenManagerTest {

    @After
    public void tearDown() {
        AdConfig.appOpenId = "";
        AppOpenManager.isAdShowing = false;
    }

    @Test
    public void showsAppOpenAdWhenBackToFront() {
        AdConfig.appOpenId = "app-open-unit";
        new AppOpenManager(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop(); // to the back: the ad is requested
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().start(); // back to the front: the ad is shown
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AppOpenManager.isAdShowing);
        shadowOf(Looper.getMainLooper()).idle(); // dismissed
        assertFalse(AppOpenManager.isAdShowing);
    }

    @Test
    public void noUnitIdShowsNothing() {
        new AppOpenManager(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isAdShowing);
    }
}
