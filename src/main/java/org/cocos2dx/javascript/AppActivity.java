package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's start: the Activity that Android launches and the ad classes show their ads over.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
    }
}
