/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: what an ad asks before it
 * starts an app download, and the SDK's callback that takes the user's answer.
 */
package com.qq.e.comm;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, CallBack callBack);

    interface CallBack {
        void onConfirm();

        void onCancel();
    }
}
