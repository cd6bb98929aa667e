/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: an interstitial that is served
 * from the stand-in inventory and shown as a plain placeholder in a Dialog over the activity.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.AdServer;
import com.qq.e.comm.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private static final String TAG = "UnifiedInterstitialAD";

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private DownloadConfirmListener downloadConfirmListener;
    private AdData adData;
    private boolean valid;
    private boolean destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * In this stub the media listener is only stored and never called, while the real SDK reports
     * a video interstitial's playback events to it.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        AdServer.request(posId, new AdServer.Answer() {
            @Override
            public void onAD(AdData served) {
                if (destroyed) {
                    return;
                }
                adData = served;
                valid = true;
                listener.onADReceive();
                listener.onRenderSuccess();
            }

            @Override
            public void onNoAD(AdError error) {
                if (!destroyed) {
                    listener.onNoAD(error);
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        open(activity, false);
    }

    public void showFullScreenAD(Activity host) {
        open(host, true);
    }

    private void open(final Activity host, boolean fullScreen) {
        if (!valid) {
            Log.w(TAG, "show: no valid ad");
            return;
        }
        valid = false;
        dialog = fullScreen ? new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(host);
        TextView placeholder = new TextView(dialog.getContext());
        placeholder.setText(fullScreen ? "全屏广告" : "广告");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(24);
        placeholder.setBackgroundColor(fullScreen ? Color.rgb(0x5A, 0x28, 0x8C) : Color.rgb(0xC8, 0x50, 0x0A));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinimumHeight(600);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
                if (downloadConfirmListener != null) {
                    downloadConfirmListener.onDownloadConfirm(host, new DownloadConfirmListener.CallBack() {
                        @Override
                        public void onConfirm() {
                            // Confirming only logs here, whereas the real SDK goes on to download
                            // the app.
                            Log.i(TAG, "download confirmed: " + posId);
                        }

                        @Override
                        public void onCancel() {
                            Log.i(TAG, "download cancelled: " + posId);
                        }
                    });
                }
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                listener.onADClosed();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        valid = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public int getECPM() {
        return adData == null ? -1 : adData.getECPM();
    }

    public String getECPMLevel() {
        return adData == null ? null : adData.getECPMLevel();
    }

    public int getVideoDuration() {
        return adData == null ? 0 : adData.getVideoDuration();
    }

    public void destroy() {
        close();
        destroyed = true;
        adData = null;
    }
}
