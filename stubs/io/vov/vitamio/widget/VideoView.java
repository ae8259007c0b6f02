/*
 * Stand-in for Vitamio's VideoView: a view that shows the stream's address instead of its
 * pictures. Once it has a URI and a prepared listener, it reports the player prepared on the main
 * thread.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends TextView {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Uri uri;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        setText(uri.toString());
        prepare();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
        prepare();
    }

    private void prepare() {
        if (uri == null || onPreparedListener == null) return;
        final MediaPlayer.OnPreparedListener listener = onPreparedListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                listener.onPrepared(mediaPlayer);
            }
        });
    }

    /**
     * These ignore their arguments, unlike Vitamio's: no buffering info arrives and no controller
     * is attached.
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) { }
    public void setVideoLayout(int layout, float aspectRatio) { }
    public void setMediaController(MediaController controller) { }
    public void setVolume(float left, float right) { }
    public void start() { mediaPlayer.start(); }
    public void stopPlayback() { mediaPlayer.stop(); }
}
