/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: the data of a served ad, as
 * the stand-in inventory gives it.
 */
package com.qq.e.comm.pi;

public class AdData {

    private static final int PATTERN_TYPE_VIDEO = 2;

    public interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    private final int adPatternType;
    private final int ecpm;
    private final String ecpmLevel;
    private final int videoDuration;

    public AdData(int adPatternType, int ecpm, String ecpmLevel, int videoDuration) {
        this.adPatternType = adPatternType;
        this.ecpm = ecpm;
        this.ecpmLevel = ecpmLevel;
        this.videoDuration = videoDuration;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * A video ad has a VideoPlayer, which has not started playing; any other property is null.
     */
    public <T> T getProperty(Class<T> type) {
        if (type != VideoPlayer.class || adPatternType != PATTERN_TYPE_VIDEO) {
            return null;
        }
        return type.cast(new VideoPlayer() {
            @Override
            public int getVideoState() {
                return 0;
            }

            @Override
            public int getDuration() {
                return videoDuration;
            }

            @Override
            public int getCurrentPosition() {
                return 0;
            }
        });
    }
}
