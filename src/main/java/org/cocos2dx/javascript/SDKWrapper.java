package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the app's context for the ad classes, which cast it to the Activity they show ads over.
 */
public class SDKWrapper {

    private static final SDKWrapper mInstance = new SDKWrapper();

    private Context mContext;

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
