/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: the video events of an
 * interstitial. The stand-in plays no video and sends none of them.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {

    void onVideoReady(long videoDuration);

    void onVideoPageOpen();

    void onVideoPageClose();

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoLoading();

    void onVideoInit();
}
