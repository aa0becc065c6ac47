/*
 * Plays one video or a list of videos full screen on a ResizeSurfaceView, with a VideoController
 * overlay driving it through the ControllerListener callbacks. The intent's "video_info" bundle
 * supplies the list, the start index and the start position; without that bundle, the intent's
 * data URI is played on its own. Creating the surface calls setupMediaPlayer, which builds the
 * controller once and prepares a fresh MediaPlayer synchronously. onPrepared then picks the
 * orientation from the video's shape, starts playback, seeks and shows the controller. Completion,
 * or a source that fails to open, moves on through playNext, and each new item replaces the player
 * through loadVideo and setupMediaPlayer.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import media.PlayerState;
import media.ScreenMetrics;
import media.VideoHistory;

import ads.AdManager;

import controller.VideoController;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.b7hdvideoplayer.ResizeSurfaceView;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;

import model.VideoItem;

public class VideoPlayerActivity extends Activity implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        VideoController.ControllerListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public ResizeSurfaceView surfaceView;
    /**
     * Built once by the first setupMediaPlayer and kept across playlist items. onBackPressed sets
     * it to null, which tells surfaceDestroyed to release the player instead of pausing it.
     */
    public VideoController controller = null;
    public MediaPlayer mediaPlayer;
    public Uri videoUri;
    public String videoTitle;
    /**
     * True once the current item has played to its end. onPrepared and start clear it, and
     * isComplete reports it to the controller.
     */
    public boolean completed;
    /**
     * Video size recorded in onPrepared. While either value is 0, onConfigurationChanged and
     * onVideoSizeChanged leave the surface size alone.
     */
    public int videoHeight;
    public int videoWidth;

    public View videoContainer;
    public View loadingView;
    /**
     * Scale mode passed on to ResizeSurfaceView, whose layout branches on the literals "Fit
     * Screen", "Stretch" and "100%".
     */
    public String scaleMode = "Fit Screen";
    /**
     * Index into videoList of the item that is playing. When playNext or playPrevious changes it,
     * PlayerState.currentIndex is set to the same value.
     */
    public int currentIndex;
    /**
     * Stays empty when the activity is opened with a plain data URI, so playNext and playPrevious
     * then do nothing.
     */
    public List<VideoItem> videoList = new ArrayList<VideoItem>();
    /**
     * Start position in milliseconds from the intent bundle; onPrepared casts it to int, seeks
     * there and clears it, so it holds only for the video it came with.
     */
    public long seekTimestamp = 0;
    public String videoPath;

    @Override
    public void exit() {
        releasePlayer();
        this.finish();
    }

    @Override
    public void zoom(String direction) {
        if (mediaPlayer != null) {
            // Zooms from the view's saved size using the sizes the player reports, then reads back
            // the percentage that ResizeSurfaceView.zoom recomputed. If the step falls outside the
            // zoom limits, the view and the percentage stay as they were.
            this.surfaceView.zoom(ScreenMetrics.getScreenWidth(VideoPlayerActivity.this, "pixel"), ScreenMetrics.getScreenHeight(VideoPlayerActivity.this, "pixel"), this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight(), this.scaleMode, direction);
            this.controller.setZoomText(this.surfaceView.getZoomPercentage() + "%");
        }
    }

    @Override
    public void seekTo(int seekPosition) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekPosition);
        }
    }

    @Override
    public void toggleFullScreen() {
        // Flips between landscape and portrait based on the orientation this activity last
        // requested, not the device's physical one.
        super.setRequestedOrientation((!isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    @Override
    public void setScaleMode(String mode) {
        this.scaleMode = mode;
        // Uses the video sizes recorded in onPrepared rather than asking the player. The new mode
        // stays in effect for later configuration changes and zoom calls.
        this.surfaceView.applySize(ScreenMetrics.getScreenWidth(this, "pixel"), ScreenMetrics.getScreenHeight(this, "pixel"), this.videoWidth, this.videoHeight, this.scaleMode);
    }


    @Override
    public boolean isComplete() {
        return completed;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }
    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public boolean isLandscape() {
        // Reads the orientation this activity requested, so it is false until toggleFullScreen or
        // onPrepared has requested landscape.
        return (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public void playNext() {
        Log.e("AA", "At loadNext");
        // At the last item nothing happens.
        if (currentIndex + 1 < videoList.size()) {
            currentIndex++;
            PlayerState.currentIndex = currentIndex;
            loadVideo();
        }
    }

    public void playPrevious() {
        if (currentIndex - 1 >= 0) {
            currentIndex--;
            PlayerState.currentIndex = currentIndex;
            loadVideo();
        }
    }

    public final void loadVideo() {
        // Expects currentIndex to be a valid list index. It records history and swaps in the new
        // URI and title, then setupMediaPlayer releases the old player and prepares the new
        // source.
        VideoHistory.addToHistory(this, videoList.get(currentIndex));
        videoPath = videoList.get(currentIndex).getPath();
        videoTitle = videoList.get(currentIndex).getTitle();
        videoUri = Uri.parse(videoPath);
        controller.setVideoTitle(videoTitle);
        setupMediaPlayer();
    }

    @Override
    public void onBackPressed() {
        // A locked controller swallows back entirely. Otherwise the player is stopped and released
        // here, and controller is cleared before finishing, so a later surfaceDestroyed takes the
        // release path on a player that is already null.
        if (controller != null && !controller.isLocked()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            controller = null;
            super.onBackPressed();
            // An adStatus of "1" only marks exitAdState as "1". Any other value shows an
            // interstitial and marks "0" once it closes.
            if (AdManager.adStatus.equals("1")) {
                AD_G_ThirdSplashActivity.exitAdState = "1";
            }else {
                AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        AD_G_ThirdSplashActivity.exitAdState = "0";
                    }
                });

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits only after onPrepared has recorded a non-zero video size, and uses the current
        // scale mode.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            this.surfaceView.applySize(ScreenMetrics.getScreenWidth(this,
                    "pixel"), ScreenMetrics.getScreenHeight(this, "pixel"),
                    this.videoWidth, this.videoHeight,
                    this.scaleMode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        Bundle bundle = getIntent().getBundleExtra("video_info");

        if (bundle != null) {
            // video_index must lie inside the list read from video_list.
            videoList = ((List) bundle.getSerializable("video_list"));
            currentIndex = bundle.getInt("video_index");
            seekTimestamp = bundle.getLong("seektotimestamp", 0);
            VideoHistory.addToHistory(this, videoList.get(currentIndex));
            videoPath = videoList.get(currentIndex).getPath();
            videoTitle = videoList.get(currentIndex).getTitle();
            // A null or empty path only requests finish. The setup below still runs, and videoUri
            // stays null.
            if ((videoPath != null) && (!videoPath.isEmpty()))
                videoUri = Uri.parse(videoPath);
            else this.finish();
        } else {
            // Without the bundle, the intent's data URI is played alone, with no title and an
            // empty list.
            videoUri = getIntent().getData();
        }
        this.surfaceView = findViewById(R.id.videoSurface);
        this.videoContainer = findViewById(R.id.video_container);
        this.loadingView = findViewById(R.id.loading);
        // No player is created here; surfaceCreated calls setupMediaPlayer once the surface
        // exists.
        this.surfaceView.getHolder().addCallback(this);
        this.videoContainer.setOnClickListener(new PlayerClickListener());
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e("AA", "at onPrepared");
        this.loadingView.setVisibility(View.GONE);
        this.surfaceView.setVisibility(View.VISIBLE);
        this.completed = false;
        this.videoHeight = mp.getVideoHeight();
        this.videoWidth = mp.getVideoWidth();

        // Orientation follows the video's shape: wider than tall asks for landscape, while square
        // or taller asks for portrait.
        if (this.videoWidth > this.videoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mediaPlayer.start();
        mediaPlayer.seekTo((int) seekTimestamp);
        seekTimestamp = 0;
        controller.show();


        // The listener is set again on each new player. At the end of a video it marks completion,
        // notifies the controller and advances, which does nothing on the last item.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.e("AA", "At onCompletion");
                completed = true;
                controller.onVideoCompleted();
                playNext();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving without back only paused the player, so it is let go here.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An adStatus of "1" marks exitAdState as "1". Otherwise the state is reset to "0" and an
        // ad is preloaded for AdManager.adPlacement, with both load callbacks left empty.
        if (AdManager.adStatus.equals("1")) {
            AD_G_ThirdSplashActivity.exitAdState = "1";
        }else {
            AD_G_ThirdSplashActivity.exitAdState = "0";
            AdManager.getInstance(this).loadAd(this, new AdManager.AdListener() {
                @Override
                public void onAdLoaded() {
                    /* not required for this class */
                }
                @Override
                public void onAdFailed() {
                    /*not required for this class*/
                }
            }, AdManager.adPlacement);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed are left unhandled here; taps reach the controller through
        // PlayerClickListener on the container.
        return false;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Skipped until onPrepared has stored the size. It fits to the container's current size
        // and passes "Fit Screen" whatever scaleMode holds.
        if ((this.videoHeight <= 0) || (this.videoWidth <= 0))
            return;
        this.surfaceView.applySize(this.videoContainer.getWidth(),
                this.videoContainer.getHeight(), this.mediaPlayer.getVideoWidth(),
                this.mediaPlayer.getVideoHeight(), "Fit Screen");
    }

    @Override
    public void pause() {
        // Pausing only while playing avoids calling pause on a player that is stopped or has not
        // started yet.
        if ((this.mediaPlayer != null && this.mediaPlayer.isPlaying())) {
            this.mediaPlayer.pause();

        }
    }

    @Override
    public void start() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            // Resuming after completion clears the completed flag, so isComplete reports false
            // again.
            this.completed = false;
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first surface prepares a player. A later surface reattaches the existing player to
        // the new holder without calling start.
        if (this.mediaPlayer == null) {
            setupMediaPlayer();
        } else {
            mediaPlayer.setDisplay(this.surfaceView.getHolder());
            Log.e("AA","surfaceCreated : Media Player STARTED ");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A null controller means back was pressed, so the player is released. Otherwise it is
        // only paused and kept for the next surfaceCreated.
        if (this.controller == null) {
            releasePlayer();
        } else {
            if (mediaPlayer != null)
                mediaPlayer.pause();
        }

    }

    public class PlayerClickListener implements View.OnClickListener {
        /**
         * Tapping the container shows or hides the controller. Taps after back has cleared the
         * controller are ignored.
         */
        public void onClick(View v) {
            if (controller != null) {
                controller.toggleVisibility();
            }
        }
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            // Because the field is nulled afterwards, repeated calls do nothing, and every null
            // check on mediaPlayer elsewhere relies on this clearing.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @SuppressLint("WrongConstant")
    public final void setupMediaPlayer() {
        try {
            Log.e("AA", "setupMediaPlayer");
            // Drops any previous player first, so loadVideo can call this for each list item.
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // The controller is built only on the first call, with a copy of the list and the
            // index at that moment. Later items reuse it and only get a new title, through
            // loadVideo.
            if (this.controller == null) {
                VideoController.ControllerBuilder builder = new VideoController.ControllerBuilder(
                        VideoPlayerActivity.this, VideoPlayerActivity.this);

                builder.setTitle(this.videoTitle);
                ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
                videos.addAll(this.videoList);
                builder.setVideoList(videos);
                builder.setCurrentIndex(this.currentIndex);
                builder.setSeekEnabled(true);
                builder.setSurfaceView(this.surfaceView);
                builder.setVolumeControlEnabled(true);
                builder.setBrightnessControlEnabled(true);

                this.controller = builder
                        .build(findViewById(R.id.videoSurfaceContainer));
            }
            // Stays visible until onPrepared hides it, or until the source fails to open.
            this.loadingView.setVisibility(View.VISIBLE);

            try {
                mediaPlayer.setDataSource(VideoPlayerActivity.this, this.videoUri);
                mediaPlayer.setOnPreparedListener(this);
                // prepare() blocks the calling thread until the source is ready or fails. A source
                // that cannot be opened is reported and skipped for the next one, if any.
                mediaPlayer.prepare();
                mediaPlayer.setDisplay(this.surfaceView.getHolder());
            } catch (IOException ioException) {
                ioException.printStackTrace();
                this.loadingView.setVisibility(View.GONE);
                Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
                playNext();
            }
        } catch (Exception errorException) {
            errorException.printStackTrace();
        }
    }
}
