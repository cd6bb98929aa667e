/*
 * Launches AppActivity with the launcher intent under Robolectric and checks that this same
 * activity becomes the SDKWrapper context. It then checks that a script passed to NativeUtils
 * reaches the engine, which the test reads back from the log under the bridge's tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.cocos2dx.javascript.ad.AdTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchedActivityIsTheSdkContextAndScriptsReachTheEngine() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertSame(activity, SDKWrapper.getInstance().getContext());

        NativeUtils.evalJavaScriptString("cc.log('广告');");
        assertEquals(Collections.singletonList("cc.log('广告');"), AdTestSupport.scripts());
    }
}
