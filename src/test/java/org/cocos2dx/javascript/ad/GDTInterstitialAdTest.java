package org.cocos2dx.javascript.ad;

import static org.cocos2dx.javascript.ad.AdTestSupport.NON_VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.SDK;
import static org.cocos2dx.javascript.ad.AdTestSupport.VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.idle;
import static org.cocos2dx.javascript.ad.AdTestSupport.scripts;
import static org.cocos2dx.javascript.ad.AdTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GDTInterstitialAdTest {

    @Before
    public void setUp() {
        AdTestSupport.start();
    }

    @Test
    public void halfScreenAdLoadsShowsAndReportsClickAndClose() {
        GDTInterstitialAd.loadAd(NON_VIDEO_AD);
        idle();
        assertEquals(Collections.singletonList(SDK + "native_onInterstitialAdLoaded();"), scripts());

        assertTrue(GDTInterstitialAd.showAd());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        tap(ad);
        ad.dismiss();
        idle();
        assertEquals(Arrays.asList(SDK + "native_onInterstitialAdLoaded();", SDK + "native_onInterstitialAdClick();",
                SDK + "native_onInterstitialAdClose();"), scripts());
    }

    @Test
    public void fullScreenAdLoadsShowsAndReportsClickAndClose() {
        GDTInterstitialFullScreenAd.loadAd(VIDEO_AD);
        idle();
        assertEquals(Collections.singletonList(SDK + "native_onFullInterstitialAdLoaded();"), scripts());

        assertTrue(GDTInterstitialFullScreenAd.showAd());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        tap(ad);
        // destroyAd is expected to close the dialog that is still showing, not just release the
        // ad. The test checks that the dialog stops showing and that a Close script still follows
        // the Click.
        GDTInterstitialFullScreenAd.destroyAd();
        idle();
        assertFalse(ad.isShowing());
        assertEquals(Arrays.asList(SDK + "native_onFullInterstitialAdLoaded();",
                SDK + "native_onFullInterstitialAdClick();", SDK + "native_onFullInterstitialAdClose();"), scripts());
    }

    @Test
    public void unservedPositionIdsSendEachAdsErrorCallback() {
        // The inventory serves none of these ids, so each class sends its own error script. The
        // interstitials pass true and the native ad passes false.
        GDTInterstitialAd.loadAd("");
        GDTInterstitialFullScreenAd.loadAd("0000000000");
        GDTNativeExpressAD.loadAndShowAd("");
        idle();
        assertEquals(Arrays.asList(SDK + "native_onInterstitialAdError(true);",
                SDK + "native_onFullInterstitialAdError(true);", SDK + "native_onNativeExpressAdError(false);"),
                scripts());
    }

    @Test
    public void secondLoadWhileAnAdIsValidKeepsThatAd() {
        GDTInterstitialAd.loadAd(VIDEO_AD);
        idle();
        // The first load already holds a valid video ad, so this load with the other id is
        // ignored. Only one Loaded script arrives, and the duration stays the video ad's 15000.
        GDTInterstitialAd.loadAd(NON_VIDEO_AD);
        idle();
        assertEquals(Collections.singletonList(SDK + "native_onInterstitialAdLoaded();"), scripts());
        assertEquals(15000, GDTInterstitialAd.getVideoDuration());
    }

    @Test
    public void withoutValidAdShowIsRefusedAndValuesAreEmpty() {
        assertFalse(GDTInterstitialAd.showAd());
        GDTInterstitialAd.loadAd(VIDEO_AD);
        idle();
        assertEquals("A2", GDTInterstitialAd.getECPMLevel());

        // After destroyAd nothing can be shown, and the getters fall back to empty values: "" for
        // the level and 0 for the duration.
        GDTInterstitialAd.destroyAd();
        assertFalse(GDTInterstitialAd.canShowAd());
        assertFalse(GDTInterstitialAd.showAd());
        assertEquals("", GDTInterstitialAd.getECPMLevel());
        assertEquals(0, GDTInterstitialAd.getVideoDuration());
    }
}
