package org.cocos2dx.javascript.ad;

import static org.cocos2dx.javascript.ad.AdTestSupport.NON_VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.SDK;
import static org.cocos2dx.javascript.ad.AdTestSupport.VIDEO_AD;
import static org.cocos2dx.javascript.ad.AdTestSupport.idle;
import static org.cocos2dx.javascript.ad.AdTestSupport.scripts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTNativeExpressADTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AdTestSupport.start();
    }

    private RelativeLayout container() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // This relies on the ad's container being the last view added to the content view. It
        // throws ClassCastException if that child is not a RelativeLayout.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void adShowsAtTheBottomAndReportsExposureClickAndClose() {
        GDTNativeExpressAD.loadAndShowAd(VIDEO_AD);
        idle();
        RelativeLayout container = container();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(Collections.singletonList(SDK + "native_onNativeExpressExposure();"), scripts());

        ad.performClick();
        ArrayList<View> close = new ArrayList<>();
        ad.findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertEquals(Arrays.asList(SDK + "native_onNativeExpressExposure();", SDK + "native_onNativeExpressAdClick();",
                SDK + "native_onNativeExpressAdClose();"), scripts());
        // No idle runs between the close click and these checks, so the view is removed and the
        // container hidden inside the close callback itself.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    /** The ad class's own log lines that tell when the ad was loaded, cached and added. */
    private static List<String> addSteps() {
        List<String> steps = new ArrayList<>();
        for (String line : AdTestSupport.logs("GDTNativeExpressAD_log")) {
            // Keeps only the load, cache and add steps, so the order of the ad class's other log
            // lines can't break the exact comparison.
            if (line.startsWith("onADLoaded") || line.equals("onVideoCached") || line.equals("展示原生信息流")) {
                steps.add(line);
            }
        }
        return steps;
    }

    @Test
    public void videoAdIsAddedOnlyOnceCachedAndOtherAdsAtOnce() {
        GDTNativeExpressAD.loadAndShowAd(VIDEO_AD);
        idle();
        assertEquals(Arrays.asList("onADLoaded: 1", "onVideoCached", "展示原生信息流"), addSteps());

        // The non-video ad is added at once, with no onVideoCached step. The container still holds
        // a single child, so the earlier view was replaced rather than stacked, and the level A1
        // belongs to the newer ad.
        GDTNativeExpressAD.loadAndShowAd(NON_VIDEO_AD);
        idle();
        assertEquals(Arrays.asList("onADLoaded: 1", "onVideoCached", "展示原生信息流", "onADLoaded: 1", "展示原生信息流"),
                addSteps());
        assertEquals(1, container().getChildCount());
        assertEquals("A1", GDTNativeExpressAD.getECPMLevel());
    }

    @Test
    public void destroyAdEmptiesAndHidesTheContainer() {
        GDTNativeExpressAD.loadAndShowAd(NON_VIDEO_AD);
        idle();
        assertEquals(1, container().getChildCount());

        GDTNativeExpressAD.destroyAd();
        assertEquals(0, container().getChildCount());
        assertEquals(View.GONE, container().getVisibility());
        assertEquals("", GDTNativeExpressAD.getECPMLevel());

        // The destroyed view is let go, so a second destroy finds no ad to destroy again.
        GDTNativeExpressAD.destroyAd();
        List<String> logs = AdTestSupport.logs("GDTNativeExpressAD_log");
        assertEquals("销毁广告对象 是否为空：true", logs.get(logs.size() - 1));
    }
}
