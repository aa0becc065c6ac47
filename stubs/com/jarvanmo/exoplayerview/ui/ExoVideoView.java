package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.jarvanmo.exoplayerview.media.SimpleMediaSource;

/**
 * Stand-in for the ExoPlayer view library's view, which no registry here serves: a frame with a
 * surface, holding an ExoPlayer from exoplayer-core that plays a source's uri.
 */
public class ExoVideoView extends FrameLayout {
    public ExoPlayer player;
    public SurfaceView surfaceView;

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceView = new SurfaceView(context);
        addView(this.surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ExoPlayer getPlayer() {
        return this.player;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        player.setVideoSurfaceView(this.surfaceView);
    }

    public void play(SimpleMediaSource source) {
        play(source, false, 0);
    }

    /**
     * The view keeps its own size, so landscape changes nothing here.
     */
    public void play(SimpleMediaSource source, boolean landscape, long position) {
        if (this.player == null) {
            setPlayer(new ExoPlayer.Builder(getContext()).build());
        }
        this.player.setMediaItem(MediaItem.fromUri(source.uri), position);
        this.player.prepare();
        this.player.setPlayWhenReady(true);
    }

    public void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }
}
