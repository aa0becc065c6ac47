/*
 * Builds the player's control overlay from a ControllerBuilder and forwards every button press and
 * seek-bar drag to a ControllerListener, which drives the actual playback. All timing runs on one
 * main-thread Handler. show posts a hide after HIDE_DELAY_MILLIS and a progress refresh that
 * repeats every second while the overlay is visible. Each accepted click calls show again, which
 * restarts both timers. The constructor publishes the playlist and index to PlayerState. The popup
 * and background buttons hand the current video and position to FloatWindowService and then exit
 * the player.
 */
package controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import media.MediaLoader;
import media.PlayerState;
import model.VideoItem;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.b7hdvideoplayer.ResizeSurfaceView;
import ulike.hdvideoplayer.maxplayer.videodownloder.floating.FloatWindowService;

/**
 * The player's controls, laid over the container given to build: title, back, play/pause, seek bar,
 * previous and next, zoom, scale mode, rotate, lock, popup and background play. It hides itself a
 * few seconds after it shows. While locked only the lock button answers.
 */
public class VideoController implements View.OnClickListener {
    /**
     * ResizeSurfaceView compares modes with ==, so these are the same literals it checks.
     */
    public static final String[] SCALE_MODES = {"Fit Screen", "Stretch", "100%"};
    /**
     * Measured from the latest show call, because each call removes the pending hide and posts a
     * new one.
     */
    public static final int HIDE_DELAY_MILLIS = 3000;

    /**
     * Positions and durations here are milliseconds, since they feed the seek bar directly and go
     * through MediaLoader.formatDuration.
     */
    public interface ControllerListener {
        void start();

        void pause();

        boolean isPlaying();

        boolean isComplete();

        int getDuration();

        int getCurrentPosition();

        int getBufferPercentage();

        void seekTo(int position);

        void zoom(String direction);

        void setScaleMode(String mode);

        void toggleFullScreen();

        void exit();

        void playNext();

        void playPrevious();
    }

    /**
     * Collects options before the view exists. An option left unset keeps its default: an empty
     * list, index 0, and seeking, volume and brightness control all off.
     */
    public static class ControllerBuilder {
        public Activity activity;
        public ControllerListener listener;
        public String title;
        /**
         * An empty list makes the constructor store -1 in PlayerState.currentIndex, which
         * startFloatWindow treats as "play the launching intent's URI".
         */
        public ArrayList<VideoItem> videoList = new ArrayList<>();
        public int currentIndex;
        public boolean seekEnabled;
        public ResizeSurfaceView surfaceView;
        public boolean volumeControlEnabled;
        public boolean brightnessControlEnabled;

        public ControllerBuilder(Activity activity, ControllerListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public ControllerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ControllerBuilder setVideoList(ArrayList<VideoItem> videoList) {
            this.videoList = videoList;
            return this;
        }

        public ControllerBuilder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public ControllerBuilder setSeekEnabled(boolean seekEnabled) {
            this.seekEnabled = seekEnabled;
            return this;
        }

        public ControllerBuilder setSurfaceView(ResizeSurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public ControllerBuilder setVolumeControlEnabled(boolean enabled) {
            this.volumeControlEnabled = enabled;
            return this;
        }

        public ControllerBuilder setBrightnessControlEnabled(boolean enabled) {
            this.brightnessControlEnabled = enabled;
            return this;
        }

        /**
         * The title, list and index are read only once, here. seekEnabled and the volume and
         * brightness flags are read from the builder at gesture time, so changing them later still
         * has an effect.
         */
        public VideoController build(FrameLayout container) {
            return new VideoController(this, container);
        }
    }

    public ControllerBuilder builder;
    public ControllerListener listener;
    public View root;
    public TextView titleView;
    public TextView zoomText;
    public TextView scaleButton;
    public TextView lockButton;
    public TextView positionText;
    public TextView durationText;
    public ImageView playButton;
    public SeekBar seekBar;
    /**
     * An index into SCALE_MODES. It starts at 0 to match the text that the constructor puts on the
     * scale button.
     */
    public int scaleModeIndex;
    public boolean locked;
    /**
     * Bound to the main looper, so both runnables touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            root.setVisibility(View.GONE);
        }
    };

    /**
     * This reschedules itself only while the overlay is visible. After a hide it does one last
     * update and then stops, until show posts it again.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (root.getVisibility() == View.VISIBLE) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoController(ControllerBuilder builder, FrameLayout container) {
        this.builder = builder;
        this.listener = builder.listener;
        // The popup and background play read the list and index from PlayerState, which the
        // player keeps up to date from here on.
        PlayerState.videoList = builder.videoList;
        // The index is published only when there is a list. Otherwise it is -1 and the float
        // window falls back to the intent URI.
        PlayerState.currentIndex = builder.videoList.isEmpty() ? -1 : builder.currentIndex;
        // Inflated without attaching, then added explicitly, so the overlay sits on top of the
        // container's earlier children.
        this.root = LayoutInflater.from(builder.activity).inflate(R.layout.video_controller, container, false);
        container.addView(this.root);
        this.titleView = this.root.findViewById(R.id.controller_title);
        this.zoomText = this.root.findViewById(R.id.controller_zoom_text);
        this.scaleButton = this.root.findViewById(R.id.controller_scale);
        this.lockButton = this.root.findViewById(R.id.controller_lock);
        this.positionText = this.root.findViewById(R.id.controller_position);
        this.durationText = this.root.findViewById(R.id.controller_duration);
        this.playButton = this.root.findViewById(R.id.controller_play);
        this.seekBar = this.root.findViewById(R.id.controller_seek);
        // All eleven buttons share this object as their listener, and onClick tells them apart by
        // view id.
        int[] buttons = {R.id.controller_back, R.id.controller_popup, R.id.controller_background, R.id.controller_lock,
                R.id.controller_scale, R.id.controller_zoom_out, R.id.controller_previous, R.id.controller_play,
                R.id.controller_next, R.id.controller_zoom_in, R.id.controller_rotate};
        for (int id : buttons) {
            this.root.findViewById(id).setOnClickListener(this);
        }
        this.titleView.setText(builder.title);
        this.scaleButton.setText(SCALE_MODES[0]);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser stops the progress set by updateProgress from being sent back as a
                // seek. The text is updated at once rather than waiting for the next one-second
                // tick.
                if (fromUser && VideoController.this.builder.seekEnabled && !locked) {
                    listener.seekTo(progress);
                    positionText.setText(MediaLoader.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The auto-hide is cancelled while the thumb is dragged. onStopTrackingTouch calls
                // show, which restarts the countdown.
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(builder.activity, new DragListener());
        this.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The overlay starts hidden. The first show comes from the player or from a click.
        this.root.setVisibility(View.GONE);
    }

    /**
     * Vertical drags on the left half change the brightness, on the right half the volume; a tap
     * hides the controls.
     */
    public class DragListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true here makes the detector keep tracking this gesture. Without it, no scroll
         * or single tap would be reported.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleVisibility();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Drags that are locked or mostly horizontal return false, so this handler leaves them
            // alone.
            if (locked || Math.abs(distanceY) <= Math.abs(distanceX)) {
                return false;
            }
            // A scroll distance is the previous position minus the current one, so an upward drag
            // is positive. On a 1000 px tall overlay, 50 px up gives +0.05. Math.max avoids
            // dividing by zero before layout.
            float change = distanceY / Math.max(1, root.getHeight());
            if (e2.getX() < root.getWidth() / 2f && builder.brightnessControlEnabled) {
                WindowManager.LayoutParams params = builder.activity.getWindow().getAttributes();
                // A negative screenBrightness means the window follows the system setting, so the
                // change starts from 0.5. The result is clamped to 0.01 to 1, so 0.98 + 0.05
                // becomes 1.
                float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
                params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + change));
                builder.activity.getWindow().setAttributes(params);
            } else if (e2.getX() >= root.getWidth() / 2f && builder.volumeControlEnabled) {
                AudioManager audioManager = (AudioManager) builder.activity.getSystemService(Context.AUDIO_SERVICE);
                // Each scroll event moves the volume by one step whatever its distance. Flags of 0
                // show no system volume UI.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        distanceY > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            }
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // While locked, clicks on other buttons return before show, so they do not even restart
        // the hide timer.
        if (this.locked && id != R.id.controller_lock) {
            return;
        }
        if (id == R.id.controller_back) {
            this.listener.exit();
        } else if (id == R.id.controller_play) {
            if (this.listener.isPlaying()) {
                this.listener.pause();
            } else {
                this.listener.start();
            }
            // Refreshes the play icon and position right away instead of waiting for the next
            // tick.
            updateProgress();
        } else if (id == R.id.controller_previous) {
            this.listener.playPrevious();
        } else if (id == R.id.controller_next) {
            this.listener.playNext();
        } else if (id == R.id.controller_zoom_in) {
            this.listener.zoom("z_in");
        } else if (id == R.id.controller_zoom_out) {
            this.listener.zoom("z_out");
        } else if (id == R.id.controller_scale) {
            // Cycles through the modes: 0 goes to 1, 1 to 2, and 2 back to 0.
            this.scaleModeIndex = (this.scaleModeIndex + 1) % SCALE_MODES.length;
            this.scaleButton.setText(SCALE_MODES[this.scaleModeIndex]);
            this.listener.setScaleMode(SCALE_MODES[this.scaleModeIndex]);
        } else if (id == R.id.controller_rotate) {
            this.listener.toggleFullScreen();
        } else if (id == R.id.controller_lock) {
            // Only this flag gates the buttons, seeking and drag gestures. The lock button itself
            // is the one path that stays active.
            this.locked = !this.locked;
            this.lockButton.setText(this.locked ? "Unlock" : "Lock");
        } else if (id == R.id.controller_popup || id == R.id.controller_background) {
            startFloatWindow(id == R.id.controller_popup);
        }
        // Reached by every accepted click, so any press keeps the overlay visible for another
        // HIDE_DELAY_MILLIS.
        show();
    }

    /**
     * Hands the video over to FloatWindowService, as a popup or as background play, at the current
     * position, then leaves the player.
     */
    public void startFloatWindow(boolean popup) {
        Intent intent = new Intent(this.builder.activity, FloatWindowService.class);
        // "pos" is the playlist index in PlayerState. When it is -1 the service gets "uri"
        // instead.
        intent.putExtra("pos", PlayerState.currentIndex);
        if (PlayerState.currentIndex == -1) {
            // String.valueOf turns a missing intent URI into the text "null" rather than passing a
            // null extra.
            intent.putExtra("uri", String.valueOf(this.builder.activity.getIntent().getData()));
        }
        // The service receives the current position in ms under "timetoseek", so playback can
        // resume where the player stopped.
        intent.putExtra("timetoseek", this.listener.getCurrentPosition());
        intent.putExtra("pop", popup);
        this.builder.activity.startService(intent);
        // The player is exited only after the service is started, so playback moves over to the
        // window.
        this.listener.exit();
    }

    public void updateProgress() {
        // The maximum is reset on every update, so after the listener switches videos the bar
        // takes the new duration.
        this.seekBar.setMax(this.listener.getDuration());
        this.seekBar.setProgress(this.listener.getCurrentPosition());
        this.positionText.setText(MediaLoader.formatDuration(this.listener.getCurrentPosition()));
        this.durationText.setText(MediaLoader.formatDuration(this.listener.getDuration()));
        this.playButton.setImageResource(this.listener.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    public void show() {
        this.root.setVisibility(View.VISIBLE);
        updateProgress();
        // Pending callbacks are removed before posting, so at most one hide and one progress
        // runnable are queued. A second call restarts the 3 s countdown rather than adding
        // another.
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.removeCallbacks(this.progressRunnable);
        this.handler.postDelayed(this.hideRunnable, HIDE_DELAY_MILLIS);
        this.handler.postDelayed(this.progressRunnable, 1000);
    }

    public void toggleVisibility() {
        if (this.root.getVisibility() == View.VISIBLE) {
            // Only the hide is cancelled. The progress runnable sees GONE on its next run and
            // stops itself.
            this.handler.removeCallbacks(this.hideRunnable);
            this.root.setVisibility(View.GONE);
        } else {
            show();
        }
    }

    /**
     * Shows the stopped state: the play icon and the seek bar at its end.
     */
    public void onVideoCompleted() {
        // show runs first because its updateProgress sets the icon from isPlaying. The two lines
        // after it then force the stopped look.
        show();
        this.playButton.setImageResource(R.drawable.ic_play);
        this.seekBar.setProgress(this.seekBar.getMax());
    }

    public void setZoomText(String text) {
        this.zoomText.setText(text);
    }

    public void setVideoTitle(String title) {
        this.titleView.setText(title);
    }

    public boolean isLocked() {
        return this.locked;
    }
}
