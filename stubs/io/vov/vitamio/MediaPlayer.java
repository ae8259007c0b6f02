/*
 * Stand-in for Vitamio's MediaPlayer: it decodes nothing; it plays nothing.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /**
     * These methods are empty here, whereas Vitamio's player starts, stops and pauses playback.
     */
    public void start() { }
    public void stop() { }
    public void pause() { }
    public void setPlaybackSpeed(float speed) { }
    public long audioTrackInit() { return 0; }
    public void audioInitedOk(long bufferSize) { }
}
