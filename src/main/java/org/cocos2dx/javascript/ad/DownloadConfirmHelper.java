/*
 * Supplies one shared DownloadConfirmListener that, when the ad SDK is about to start an app
 * download, shows a confirm dialog over the activity the SDK passes in and hands the user's answer
 * back through the SDK's callback. The positive button calls onConfirm, and the negative button
 * and a cancelled dialog (back key or a tap outside) both call onCancel. Each answer is also
 * logged under this class's tag.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.qq.e.comm.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public class DownloadConfirmHelper {

    private static final String TAG = "DownloadConfirmHelper_Log";

    // 插屏广告收到后都设置下载确认监听
    public static final boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, final DownloadConfirmListener.CallBack callBack) {
            Log.i(TAG, "onDownloadConfirm");
            // The builder needs an Activity so that the dialog has a window to attach to, and the
            // SDK supplies that activity.
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i(TAG, "确认下载");
                            callBack.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i(TAG, "取消下载");
                            callBack.onCancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Without this listener, a dialog closed by the back key or by a tap
                        // outside would answer the SDK with neither call. A button press dismisses
                        // the dialog rather than cancelling it, so the negative button gives only
                        // one onCancel, not two.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.i(TAG, "下载确认框被关闭");
                            callBack.onCancel();
                        }
                    })
                    .show();
        }
    };
}
