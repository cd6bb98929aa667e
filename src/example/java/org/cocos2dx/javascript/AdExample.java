package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.ad.GDTInterstitialAd;
import org.cocos2dx.javascript.ad.GDTInterstitialFullScreenAd;
import org.cocos2dx.javascript.ad.GDTNativeExpressAD;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The example start, doing the host's part under Robolectric: it launches AppActivity, makes the
 * calls that the game script makes and prints every script that reaches the engine stand-in.
 * Position ids come as -Dids=HALF_SCREEN,FULL_SCREEN,NATIVE; the stand-in inventory's own when
 * none are given.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    private static int printed = 0;

    @Test
    public void run() {
        String[] ids = (System.getProperty("ids", "1101152570,1101152571,1101152571") + ",,").split(",", -1);
        Robolectric.buildActivity(AppActivity.class).setup();

        System.out.println("> GDTInterstitialAd.loadAd(\"" + ids[0] + "\")");
        GDTInterstitialAd.loadAd(ids[0]);
        System.out.println("> GDTInterstitialFullScreenAd.loadAd(\"" + ids[1] + "\")");
        GDTInterstitialFullScreenAd.loadAd(ids[1]);
        System.out.println("> GDTNativeExpressAD.loadAndShowAd(\"" + ids[2] + "\")");
        GDTNativeExpressAD.loadAndShowAd(ids[2]);
        printScripts();

        System.out.println("> GDTInterstitialAd.showAd(): " + GDTInterstitialAd.showAd());
        System.out.println("> GDTInterstitialFullScreenAd.showAd(): " + GDTInterstitialFullScreenAd.showAd());
        printScripts();
    }

    /** Lets the main looper run, then prints the scripts that reached the engine since the last call. */
    private static void printScripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        for (; printed < scripts.size(); printed++) {
            System.out.println(scripts.get(printed).msg);
        }
    }
}
