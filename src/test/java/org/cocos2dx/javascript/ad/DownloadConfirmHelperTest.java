package org.cocos2dx.javascript.ad;

import static org.cocos2dx.javascript.ad.AdTestSupport.NON_VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.idle;
import static org.cocos2dx.javascript.ad.AdTestSupport.logs;
import static org.cocos2dx.javascript.ad.AdTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmHelperTest {

    private static final String SDK_TAG = "UnifiedInterstitialAD";

    @Before
    public void setUp() {
        AdTestSupport.start();
    }

    @Test
    public void tappedAdAsksAndConfirmReachesTheSdk() {
        GDTInterstitialAd.loadAd(NON_VIDEO_AD);
        idle();
        GDTInterstitialAd.showAd();
        // The tap lands on the ad dialog, and the question opens as a second dialog, so the latest
        // AlertDialog is the question and not the ad.
        tap(ShadowDialog.getLatestDialog());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("download confirmed: " + NON_VIDEO_AD), logs(SDK_TAG));
    }

    @Test
    public void cancelButtonAndDismissingReachTheSdkAsCancel() {
        GDTInterstitialFullScreenAd.loadAd(VIDEO_AD);
        idle();
        GDTInterstitialFullScreenAd.showAd();
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(ad);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second tap asks again, and cancelling that question counts as a cancel too. Two cancel
        // lines are expected, so the negative button earlier gave one answer, not a second one
        // through the cancel listener.
        tap(ad);
        ShadowAlertDialog.getLatestDialog().cancel();
        idle();
        assertEquals(Arrays.asList("download cancelled: " + VIDEO_AD, "download cancelled: " + VIDEO_AD), logs(SDK_TAG));
    }
}
