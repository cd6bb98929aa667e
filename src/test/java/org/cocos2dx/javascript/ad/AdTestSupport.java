package org.cocos2dx.javascript.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app for a test and reads back what reached the game script.
 */
public class AdTestSupport {

    public static final String NON_VIDEO_AD = "1101152570";
    public static final String VIDEO_AD = "1101152571";
    public static final String SDK = "cc.MyGameCore.adManager.adSDK.";

    /**
     * Launches AppActivity. The ad classes keep the Activity of an app's whole life in static
     * fields, so what a test before left there is cleared first.
     */
    public static AppActivity start() {
        for (Class<?> ad : new Class<?>[]{GDTInterstitialAd.class, GDTInterstitialFullScreenAd.class,
                GDTNativeExpressAD.class}) {
            ReflectionHelpers.setStaticField(ad, "mainActivity", null);
        }
        ReflectionHelpers.setStaticField(GDTInterstitialAd.class, "iad", null);
        ReflectionHelpers.setStaticField(GDTInterstitialFullScreenAd.class, "iad", null);
        ReflectionHelpers.setStaticField(GDTNativeExpressAD.class, "container", null);
        ReflectionHelpers.setStaticField(GDTNativeExpressAD.class, "nativeExpressADView", null);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the interstitial shown in the dialog. */
    public static void tap(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    public static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
