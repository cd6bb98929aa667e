/*
 * Shows one native express ad from the com.qq.e ad SDK along the bottom of a full-screen
 * RelativeLayout overlay on the game activity, and reports its lifecycle to the game's JavaScript
 * layer through NativeUtils.evalJavaScriptString. loadAndShowAd makes the container if needed,
 * tears down the previous ad, builds a new request with video options and asks for one ad. The
 * listener keeps the returned view and either adds and renders it at once or, for pattern type 2
 * while preloading, waits for onVideoCached to do so. The container, current view, request and
 * preload flag are static state shared by every call, and view changes are posted to the UI
 * thread.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.NativeUtils;
import org.cocos2dx.javascript.SDKWrapper;

public class GDTNativeExpressAD {

    /**
     * Full-screen overlay created once by createLayoutContainer; after that it is emptied and
     * shown or hidden, never rebuilt.
     */
    private static RelativeLayout container;
    private static Activity mainActivity;
    // 展示的广告
    private static NativeExpressADView nativeExpressADView;
    // 广告请求
    private static NativeExpressAD nativeExpressAD;
    /**
     * Chooses which callback attaches the view: true defers it to onVideoCached, false lets
     * onADLoaded attach it directly; loadAndShowAd sets it back to true before each request.
     */
    private static boolean isPreloadVideo = true;

    private static final String TAG = "GDTNativeExpressAD_log";
    /**
     * SDK callbacks for the current request; those that report to the game call a fixed JavaScript
     * handler on the game's ad SDK object.
     */
    private static NativeExpressAD.NativeExpressADListener mListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError error) {
            Log.d(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    error.getErrorCode(), error.getErrorMsg()));
            // Sends the same error call with false that onVideoError sends, so the script cannot
            // tell a failed load from a video error.
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressAdError(false);");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            Log.i(TAG, "onADLoaded: " + adList.size());
            // 先销毁上一个广告视图
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    if (container.getVisibility() != View.VISIBLE) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                }
            });

            // 保存广告视图
            nativeExpressADView = adList.get(0);
            // Pattern type 2 is the only case that gets the media listener and, while the flag is
            // true, a video preload, so display moves to onVideoCached.
            if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(mMediaListener);
                if (isPreloadVideo) {
                    nativeExpressADView.preloadVideo();
                }
            } else {
                // Any other pattern type turns preloading off, so the block below shows the ad
                // straight away.
                isPreloadVideo = false;
            }
            // Example: a type 2 ad with the flag true skips this block and appears once cached; a
            // type 1 ad sets the flag false and is added here.
            if (!isPreloadVideo) {
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Full width with wrapped height, pinned to the bottom edge of the
                        // full-screen container.
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.bottomMargin = 0;
                        container.addView(nativeExpressADView, params);
                        // Render runs after the view is in the container; its outcome comes back
                        // through onRenderSuccess or onRenderFail.
                        nativeExpressADView.render();
                        Log.i(TAG, "展示原生信息流");
                    }
                });
            }

        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            Log.i(TAG, "onRenderFail");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressAdRenderFail();");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            Log.i(TAG, "onRenderSuccess，建议在此回调后再调用展示方法");
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            Log.i(TAG, "onADExposure");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressExposure();");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            Log.i(TAG, "onADClicked");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressAdClick();");
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            Log.i(TAG, "onADClosed");
            // Hides the container only when it holds views; the close event goes to the script
            // either way.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressAdClose();");
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            Log.i(TAG, "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
            Log.i(TAG, "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
            Log.i(TAG, "onADCloseOverlay");
        }
    };

    /**
     * Attached only to pattern type 2 views; it mostly logs player state, and it is the path that
     * displays a preloaded video ad.
     */
    private static NativeExpressMediaListener mMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Log.i(TAG, "onVideoError");
            NativeUtils.evalJavaScriptString("cc.MyGameCore.adManager.adSDK.native_onNativeExpressAdError(false);");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            Log.i(TAG, "onVideoCached");
            // Runs only while preloading is still on and a view is held; destroyAd sets the view
            // to null, so a cache event after a destroy shows nothing.
            if (isPreloadVideo && nativeExpressADView != null) {
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empties the container first so the new ad is its only child.
                        if (container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.bottomMargin = 0;
                        container.addView(nativeExpressADView, params);
                        nativeExpressADView.render();
                        Log.i(TAG, "展示原生信息流");
                    }
                });
            }
        }
    };

    /**
     * 创建广告容器
     */
    private static void createLayoutContainer() {
        // Because the assignment is posted to the UI thread, container stays null until that
        // runnable has run.
        if (null == container) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container = new RelativeLayout(getMainActivity());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // addContentView layers the container over the activity's existing content
                    // instead of replacing it.
                    getMainActivity().addContentView(container, layoutParams);
                    if (container.getVisibility() != View.VISIBLE) {
                        container.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 销毁广告视图
     */
    public static void destroyAd() {
        // Works whether or not an ad or container exists; isEmpty is logged as true when no ad
        // view was held.
        getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isEmpty = true;
                if (nativeExpressADView != null) {
                    // The view is destroyed and the reference cleared, so getECPMLevel and
                    // onVideoCached see no ad afterwards.
                    nativeExpressADView.destroy();
                    nativeExpressADView = null;
                    isEmpty = false;
                }
                if (container != null) {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    // Hidden even when it had no children, so an empty overlay is never left
                    // visible.
                    container.setVisibility(View.GONE);
                }
                Log.i(TAG, "销毁广告对象 是否为空：" + isEmpty);
            }
        });
    }


    /**
     * 获取ECPM
     */
    public static String getECPMLevel() {
        // Returns an empty string when there is no ad, no bound data or a null value from the SDK,
        // so callers never get null.
        String ecpm = "";
        if (nativeExpressADView != null && nativeExpressADView.getBoundData() != null) {
            ecpm = nativeExpressADView.getBoundData().getECPMLevel();
            if (ecpm == null) {
                ecpm = "";
            }
        }

        Log.i(TAG, "获取ECPM：" + ecpm);
        return ecpm;
    }

    /**
     * Fetches the activity from SDKWrapper's context on first use and caches it; the cast expects
     * that context to be an Activity.
     */
    private static Activity getMainActivity() {
        if (null == mainActivity) {
            mainActivity = (Activity) SDKWrapper.getInstance().getContext();
        }
        return mainActivity;
    }

    private static ADSize getMyADSize() {
        // FULL_WIDTH with AUTO_HEIGHT lets the ad span the screen width and size its own height.
        return new ADSize(
                ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT); // 宽度撑满，高度自适应
    }

    /**
     * Returns null when the ad has no video player, which string concatenation in the log calls
     * prints as "null".
     */
    private static String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (null != videoPlayer) {
            return "{state:" + videoPlayer.getVideoState() +
                    ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * 加载广告视图
     *
     * @param posId 广告ID
     */
    public static void loadAndShowAd(final String posId) {
        // Order matters: container, teardown of the previous ad, new request, video options,
        // preload flag reset, then loadAD, so the listener sees the flag as true.
        createLayoutContainer();
        Log.i(TAG, "Load Ad for pos: " + posId);
        try {
            destroyAd();
            // 新建广告请求
            nativeExpressAD = new NativeExpressAD(getMainActivity(), getMyADSize(), posId, mListener);
            setVideoOption();
            isPreloadVideo = true; // 默认使用预加载视频
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid." + getMyADSize());
        }

    }

    /**
     * Must run after nativeExpressAD is assigned, because both settings are applied to that
     * request before loadAD.
     */
    private static void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption videoOption = builder.setAutoPlayMuted(true) // 自动播放时静音
                .setAutoPlayPolicy(1) // 设置自动播放策略
                .setDetailPageMuted(false) // 设置视频详情页是否静音。false：不静音 true：静音
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setVideoPlayPolicy(1); // 设置视频播放策略
    }
}
