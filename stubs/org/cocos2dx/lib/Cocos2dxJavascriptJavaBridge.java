/*
 * Stand-in for the Cocos engine's JavaScript bridge, which no registry serves and which is not
 * rebuilt here. No engine runs scripts: each script is written to the Android log under TAG, so
 * that a run sees every callback the game script would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
