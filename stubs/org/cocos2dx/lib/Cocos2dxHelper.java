/*
 * Stand-in for the Cocos engine's helper, which no registry serves and which is not rebuilt here.
 * There is no GL thread without the engine, so the work runs at once on the calling thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
