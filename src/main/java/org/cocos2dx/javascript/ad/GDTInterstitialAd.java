/*
 * Wraps one interstitial ad from the ad SDK behind static methods that the script side calls, and
 * reports ad events back by evaluating JavaScript strings through NativeUtils. All state is
 * static: one UnifiedInterstitialAD slot shared by every method and both listeners, plus a cached
 * Activity. loadAd fills the slot, replacing any old ad, then sets video options and starts
 * loading. The SDK then calls mListener, whose onRenderSuccess tells the script side the ad is
 * ready. showAd is meant to follow that signal, and destroyAd empties the slot.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import org.cocos2dx.javascript.NativeUtils;
import org.cocos2dx.javascript.SDKWrapper;

public class GDTInterstitialAd {

    /**
     * Filled on first use by getMainActivity and never refreshed, so every later call reuses the
     * first context SDKWrapper returned.
     */
    private static Activity mainActivity = null;

    private static String TAG = "GDTInterstitialAd_Log";

    /**
     * The cast throws ClassCastException if the wrapper's context is not an Activity.
     */
    private static Activity getMainActivity() {
        if (mainActivity == null) {
            mainActivity = (Activity) SDKWrapper.getInstance().getContext();
        }
        return mainActivity;
    }

    private static UnifiedInterstitialAD iad;
    /**
     * One listener object serves every ad that getIAD creates, so its callbacks act on whatever ad
     * the static slot holds when they run.
     */
    private static UnifiedInterstitialADListener mListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            if (iad != null) {
                Log.d(TAG, "onADReceive " + "eCPMLevel = " + getECPMLevel() + ", ECPM: " + iad.getECPM()
                        + ", videoduration=" + iad.getVideoDuration());
            }
            // Runs on every receive, so each newly created ad gets the replacement
            // download-confirm listener while the flag is on.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached");
        }

        @Override
        public void onNoAD(AdError error) {
            Log.d(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg()));
            // No-fill, render failure and video errors all make the same error call with true, so
            // the script side cannot tell them apart by this argument.
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdError(true);");
        }

        @Override
        public void onADOpened() {
            Log.i(TAG, "onADOpened");
        }

        @Override
        public void onADExposure() {
            Log.i(TAG, "onADExposure");
        }

        @Override
        public void onADClicked() {
            Log.i(TAG, "onADClicked");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdClick();");
        }

        @Override
        public void onADLeftApplication() {
            Log.i(TAG, "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onADClosed");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdClose();");
        }

        @Override
        public void onRenderSuccess() {
            Log.i(TAG, "onRenderSuccess，建议在此回调后再调用展示方法");
            // Ready is reported only after rendering succeeds, not in onADReceive, so script code
            // should wait for this call before calling showAd.
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdLoaded();");
        }

        @Override
        public void onRenderFail() {
            Log.i(TAG, "onRenderFail");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdError(true);");
        }
    };

    private static UnifiedInterstitialMediaListener mMediaListener =
            new UnifiedInterstitialMediaListener() {
                /**
                 * 视频素材下载完成
                 */
                @Override
                public void onVideoReady(long videoDuration) {
                    Log.i(TAG, "onVideoReady, duration = " + videoDuration);
                }

                /**
                 * 视频播放页打开
                 */
                @Override
                public void onVideoPageOpen() {
                    Log.i(TAG, "onVideoPageOpen");
                }

                /**
                 * 视频播放页关闭
                 */
                @Override
                public void onVideoPageClose() {
                    Log.i(TAG, "onVideoPageClose");
                }

                /**
                 * 视频播放首次开始播放
                 */
                @Override
                public void onVideoStart() {
                    Log.i(TAG, "onVideoStart");
                }

                /**
                 * 视频播放暂停
                 */
                @Override
                public void onVideoPause() {
                    Log.i(TAG, "onVideoPause");
                }

                /**
                 * 视频播放完成
                 */
                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete");
                }

                /**
                 * 视频播放出错
                 */
                @Override
                public void onVideoError(AdError error) {
                    Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                    NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onInterstitialAdError(true);");
                }

                /**
                 * 视频播放开始加载
                 */
                @Override
                public void onVideoLoading() {
                    Log.i(TAG, "onVideoLoading");
                }

                /**
                 * 视频初始化
                 */
                @Override
                public void onVideoInit() {
                    Log.i(TAG, "onVideoInit");
                }
            };

    /**
     * Validity is checked on the calling thread, but show() is posted to the UI thread and runs
     * later, so true means only that showing was scheduled. False means no valid ad was held.
     */
    public static boolean showAd() {
        if (iad != null && iad.isValid()) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iad.show();
                }
            });
            Log.i(TAG, "展示广告：");
            return true;
        } else {
            Log.i(TAG, "展示半屏插屏失败,请加载广告并渲染成功后再进行展示 ！ ");
            return false;
        }
    }

    /**
     * A still-valid ad is kept and nothing is loaded, even if posId differs from the one it was
     * loaded for. Otherwise setVideoOption must run after getIAD, because it dereferences iad, and
     * before loadAD starts the request whose result arrives through mListener.
     */
    public static void loadAd(String posId) {
        if (canShowAd()) {
            Log.i(TAG, "广告加载完成可以播放了,不需要重新加载,posId:" + posId);
            return;
        }
        Log.i(TAG, "Load Ad for pos: " + posId);
        iad = getIAD(posId);
        setVideoOption();
        iad.loadAD();
    }

    /**
     * Close then destroy releases the held ad and clears the slot; with no ad held it only logs,
     * and the logged flag is true in that case.
     */
    public static void destroyAd() {
        boolean isNull = true;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
            isNull = false;
        }
        Log.i(TAG, "销毁广告对象 是否为空：" + isNull);
    }
    /**
     * Returns "" both when no ad is held and when the SDK gives null, so callers never receive
     * null.
     */
    public static String getECPMLevel() {
        String ecpmLevel = "";
        if (iad != null) {
            ecpmLevel = iad.getECPMLevel();
            if (null==ecpmLevel){
                ecpmLevel="";
            }
        }
        Log.i(TAG, "获取ECPM：" + ecpmLevel);
        return ecpmLevel;
    }

    public static int getVideoDuration() {
        int videoDuration = 0;
        if (iad != null) {
            videoDuration = iad.getVideoDuration();
        }
        Log.i(TAG, "获取广告时长：" + videoDuration);
        return videoDuration;
    }

    /**
     * The same test showAd uses; loadAd relies on it to skip reloading, and it logs on every call.
     */
    public static boolean canShowAd() {
        boolean canShow = iad != null && iad.isValid();
        Log.i(TAG, "是否可以展示广告：" + canShow);
        return canShow;
    }

    /**
     * Autoplay starts muted and the detail page is not muted; the policy value 1 is passed to the
     * SDK unchanged.
     */
    private static void setVideoOption() {
        // VideoOption 是一个视频设置工具类，通过 Builder 模式构造。
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption option =
                builder
                        .setAutoPlayMuted(true) //设置是否静音
                        .setAutoPlayPolicy(1) //设置播放策略
                        .setDetailPageMuted(false) //设置详情页面是否需要启动后静音
                        .build();
        iad.setVideoOption(option);
    }

    /**
     * Since destroyAd nulls the slot, the second check always passes and a new ad for posId is
     * built with the shared listeners. The method also stores the ad in iad, so the caller's
     * assignment writes the same object.
     */
    private static UnifiedInterstitialAD getIAD(String posId) {
        Log.i(TAG, "获取广告对象");
        if (iad != null) { // 如果之前创建过iad，先destroy之前的iad
            destroyAd();
        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD(getMainActivity(), posId,
                    mListener);
            iad.setMediaListener(mMediaListener);
        }
        return iad;
    }
}
