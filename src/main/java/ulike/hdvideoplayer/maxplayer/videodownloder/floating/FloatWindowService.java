/*
 * Plays a video in a small overlay window above other apps, or, when not in popup mode, only
 * behind a custom status-bar notification with play, next, open and close buttons. onStartCommand
 * first handles any action sent by that notification. Then, only while PlayerState.player is null,
 * it builds the window, picks the video from the extras and starts playback at the requested
 * timestamp: a uri when pos is -1, otherwise an index into PlayerState.videoList. While the
 * service lives, PlayerState.player points at its ExoVideoView, and PlayerState.currentIndex and
 * videoList describe what plays. touchListener drags the window, and snapToEdge animates it to a
 * fixed point and back. Cancel and pop-out release the player, clear PlayerState.player and remove
 * the window before stopping the service.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.floating;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.jarvanmo.exoplayerview.media.SimpleMediaSource;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.PlayerState;

import overlay.SnapOverlay;

import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.VideoPlayerActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

import model.VideoItem;

public class FloatWindowService extends Service {
    /**
     * Notification layout, rebuilt from scratch on every showForegroundNotification call.
     */
    public static RemoteViews statusBarView;
    public View floatView;
    /**
     * Parameters of windowContainer in the window manager; x and y are rewritten by dragging and
     * by snapToEdge, so they hold the window's current offset.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public ExoVideoView videoView;
    public Notification notification;
    /**
     * Read from the "pop" extra. When false, no window is added and the notification is shown
     * instead; onDestroy also reads it to decide whether a window must be removed.
     */
    public boolean isPopup;
    public RelativeLayout controllers;
    public ScaleAnimation shrinkAnimation; //Animation for floating view onTouch
    public ScaleAnimation growAnimation;
    /**
     * Start position in milliseconds, read again from "timetoseek" on every start command and
     * passed to play.
     */
    public long seekTimestamp = 0;
    /**
     * Set only when the pos extra is -1; used as the media source, as the notification title (its
     * last path segment) and as the data of the player intent.
     */
    public Uri mediaUri = null;
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Index into videoList, or -1 for a lone uri video; mirrored in PlayerState.currentIndex so
     * the next action and pop-out see the same value.
     */
    public int currentIndex;
    /**
     * The view actually added to the window manager; floatView is its child, so removal and every
     * updateViewLayout call target this container.
     */
    public LinearLayout windowContainer;
    /**
     * Window position stored by snapToEdge before it snaps, restored when it is called with
     * undoSnap true.
     */
    public int savedX;
    public int savedY;

    /**
     * Flipped by each tap in touchListener and reset to false by a move of more than 10 px; when a
     * tap finds it true, the window first returns to the saved position.
     */
    public boolean isDragged = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service goes foreground at once. On O and later that notification needs a channel,
        // which startOreoForeground creates and showForegroundNotification later reuses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startOreoForeground();
        } else {
            // Before O a bare Notification with id 1 is enough to hold the foreground state.
            startForeground(1, new Notification());
        }

        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.TITLE}, null, null, null);
        if (cursor != null) {
            cursor.close();
        }

    }

    @Override
    public void onDestroy() {
        // Teardown runs only when a window was built. Cancel and pop-out release the player
        // themselves and null both fields, so this path does not release a second time after them.
        if (floatView != null && windowContainer != null) {

            videoView.getPlayer().release();
            PlayerState.player = null;
            videoView.releasePlayer();
            // The container was added to the window manager only in popup mode.
            if (isPopup)
                windowManager.removeViewImmediate(windowContainer);

        }

        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AA", "onStartCommand");
        Log.e("AA", "Time to Seek = " + intent.getIntExtra("timetoseek", 0));
        Log.e("AA", "Pos = " + intent.getIntExtra("pos", 0));
        // getIntExtra defaults to 0, so a start without "timetoseek" plays from the beginning.
        seekTimestamp = intent.getIntExtra("timetoseek", 0);

        String action = intent.getAction();

        Log.e("AA", "Got Action = " + action);

        // Actions come from the PendingIntents built in showForegroundNotification. A start
        // without an action, as sent by the broadcast receiver, goes straight to building the
        // window below.
        if (action != null) {
            Log.e("AA", "action not null");
            if (action.equalsIgnoreCase("com.example.foregroundservice.action.stopforeground")) {
                Log.e("AA", "action stop service");
                // Stops only when ActivityManager lists the service as running; the stop then
                // reaches onDestroy, which releases the player.
                if (isServiceRunning(FloatWindowService.class, getApplicationContext())) {
                    Log.e("AA", "action stop service : serice running");
                    Intent intentStop = new Intent(getApplicationContext(),
                            FloatWindowService.class);
                    getApplicationContext().stopService(intentStop);
                }
            } else if (action.equals("com.example.foregroundservice.action.play")) {
                Log.e("AA", "action play");
                if (PlayerState.player != null) {
                    Log.e("AA", "video player not null");
                    // PlayerState.player is pointed at this service's player, which is paused
                    // if playing and played if paused, before the notification is rebuilt, so
                    // the play icon matches its new state.
                    PlayerState.player.setPlayer(videoView.getPlayer());
                    PlayerState.player.getPlayer().setPlayWhenReady(!PlayerState.player.getPlayer().getPlayWhenReady());
                    showForegroundNotification();

                }
            } else if (action.equals("com.example.foregroundservice.action.init")) {

                // Opens the full-screen player on the current video, then stops this service so
                // its own player is released.
                Intent intentPlayer = createPlayerIntent(getApplicationContext());
                startActivity(intentPlayer);
                Intent intentStop = new Intent(getApplicationContext(),
                        FloatWindowService.class);
                stopService(intentStop);
            } else if (action.equals("com.example.foregroundservice.action.next")) {
                // -1 means a lone uri video with no list, so there is nothing to advance to.
                if (PlayerState.currentIndex == -1) {
                    Toast.makeText(this, "No song", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex = PlayerState.currentIndex;
                    playNext();
                    showForegroundNotification();
                }
            }
        }

        // The window is built only when no player exists. A repeated start while something plays,
        // notification actions included, leaves the current playback alone.
        if (PlayerState.player == null) {
            Log.e("AA", "at exoVideoViewPop == null");
            initAnimations();
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // A view still held from an earlier build is removed before a new one is inflated.
            if (floatView != null)
                windowManager.removeView(floatView);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            floatView = layoutInflater.inflate(R.layout.float_view, null);
            int LAYOUT_FLAG;
            // TYPE_APPLICATION_OVERLAY is the overlay type from O on, and TYPE_PHONE is used
            // before it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;

            }
            // One third of the display in each dimension: 1080x1920 gives a 360x640 window.
            // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
            layoutParams = new WindowManager.LayoutParams(Resources.getSystem().getDisplayMetrics().widthPixels / 3, Resources.getSystem().getDisplayMetrics().heightPixels / 3,
                    LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Starts at offset (0, 0); touchListener and snapToEdge move it from there.
            layoutParams.y = 0;
            layoutParams.x = 0;

            if (intent.getExtras() != null) {
                Log.e("AA", "at intent.getExtras() != null");
                // pos -1 marks a lone uri video, and only then is the "uri" extra read.
                if (intent.getIntExtra("pos", 0) == -1) {
                    Log.e("AA", "at pos = -1");
                    mediaUri = Uri.parse(intent.getStringExtra("uri"));
                }
                currentIndex = intent.getIntExtra("pos", 0);
                // The list is taken from PlayerState, not from the intent, so the caller must fill
                // PlayerState.videoList before starting the service.
                videoList = PlayerState.videoList;
                PlayerState.currentIndex = currentIndex;
                intent.getBooleanExtra("seek", false);
                isPopup = intent.getBooleanExtra("pop", false);
            }

            // The listener drags the window, shows the controllers and detects taps.
            floatView.setOnTouchListener(touchListener);

            windowContainer = new LinearLayout(this);
            windowContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only in popup mode are the container and view attached to a window. Otherwise
            // floatView is inflated but never shown, and the notification is the only control.
            if (isPopup) {
                windowManager.addView(windowContainer, layoutParams);
                windowContainer.addView(floatView);
            }
            // Entry animation: fades in from transparent and scales from near zero to full size,
            // both over 250 ms.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            animationSet.addAnimation(alphaAnimation);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.001f, 1.0f, 0.001f, 1.0f);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(250);
            floatView.startAnimation(animationSet);


            // From here PlayerState.player and videoView refer to the same view. A non-null
            // PlayerState.player also stops later starts from rebuilding the window.
            PlayerState.player = videoView = (ExoVideoView) floatView.findViewById(R.id.videoView);
            LinearLayout playLayout = (LinearLayout) floatView.findViewById(R.id.playlin);

            // The icon starts as pause because play is called with autoplay true below.
            playLayout.setBackgroundResource(R.drawable.ic_pause);
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PlayerState.player != null) {
                        PlayerState.player.setPlayer(getVideoView(FloatWindowService.this).getPlayer());
                        // Toggles playWhenReady and swaps the icon to match: ic_play while paused,
                        // ic_pause while playing.
                        if (PlayerState.player.getPlayer().getPlayWhenReady()) {
                            PlayerState.player.getPlayer().setPlayWhenReady(false);
                            PlayerState.player.getPlayer().isPlaying();
                            playLayout.setBackgroundResource(R.drawable.ic_play);
                        } else {
                            PlayerState.player.getPlayer().setPlayWhenReady(true);
                            PlayerState.player.getPlayer().isPlaying();
                            playLayout.setBackgroundResource(R.drawable.ic_pause);
                        }

                    }
                }
            });


            ImageView cancelLayout = (ImageView) floatView.findViewById(R.id.cancel);
            cancelLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Releases the player, clears the shared reference and removes the window,
                    // then nulls both fields so onDestroy skips its own teardown.
                    if (floatView != null) {
                        PlayerState.player.getPlayer().release();
                        PlayerState.player.releasePlayer();
                        PlayerState.player = null;
                        windowManager.removeViewImmediate(windowContainer);
                        floatView = null;
                        windowContainer = null;
                    }
                    Intent intentStop = new Intent(FloatWindowService.this,
                            FloatWindowService.class);
                    stopService(intentStop);
                }
            });
            controllers = (RelativeLayout) floatView.findViewById(R.id.rlControllers);
            // Each layout pass that finds the controllers visible schedules a hide 2000 ms later,
            // so controllers shown by a touch disappear about two seconds after.
            final ViewTreeObserver viewTreeObserver = controllers.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (controllers.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                controllers.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }
            });


            LinearLayout popout = (LinearLayout) floatView.findViewById(R.id.popuplin);
            popout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full player gets the list, the index and the current position in
                    // milliseconds, so it resumes where the popup stopped.
                    Intent intentPlayer = new Intent(FloatWindowService.this, VideoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("video_index", PlayerState.currentIndex);
                    bundle.putSerializable("video_list", PlayerState.videoList);
                    bundle.putLong("seektotimestamp",
                            PlayerState.player.getPlayer().getCurrentPosition());
                    intentPlayer.putExtra("video_info", bundle);
                    intentPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A lone video has no list entry: the player reopens on its uri.
                    if (PlayerState.currentIndex == -1)
                        intentPlayer = createPlayerIntent(FloatWindowService.this);
                    // Same teardown as cancel. The position was read above, before the player is
                    // released here.
                    if (floatView != null) {
                        PlayerState.player.getPlayer().release();
                        PlayerState.player.releasePlayer();
                        PlayerState.player = null;
                        windowManager.removeViewImmediate(windowContainer);
                        floatView = null;
                        windowContainer = null;
                    }
                    startActivity(intentPlayer);
                    Intent intentStop = new Intent(FloatWindowService.this,
                            FloatWindowService.class);
                    stopService(intentStop);
                }
            });


            // A lone video plays from the mediaUri string, named by its last path segment. A list
            // entry plays only if its file exists; otherwise nothing is played.
            if (PlayerState.currentIndex == -1) {
                Log.e("AA", "at Utils.currentPos == -1");
                File file = new File(String.valueOf(mediaUri));
                SimpleMediaSource mediaItem = new SimpleMediaSource(String.valueOf(mediaUri));
                mediaItem.setDisplayName(file.getName());
                videoView.play(mediaItem, true, seekTimestamp);
            } else {
                Log.e("AA", "at Utils.currentPos == -1 else part");
                File file = new File(videoList.get(currentIndex).getPath());
                if (file.exists()) {
                    Log.e("AA", "Else Part Time to Seek = " + seekTimestamp);

                    SimpleMediaSource mediaItem = new SimpleMediaSource(String.valueOf(Uri.fromFile(file)));
                    mediaItem.setDisplayName(videoList.get(currentIndex).getTitle());
                    videoView.play(mediaItem, true, seekTimestamp);
                }
            }
            // Without a window, the notification is the only way to control playback.
            if (!isPopup) {
                showForegroundNotification();
            }
        }

        // START_NOT_STICKY: if the process is killed, the service is not recreated with a null
        // intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Static accessor used by the play button's listener to reach this service's view.
     */
    public static ExoVideoView getVideoView(FloatWindowService service) {
        return service.videoView;
    }

    /**
     * This animates the window toward a target. With undoSnap false, the current position is saved
     * and the target is x = half the display width, y = minus half the display height. On
     * 1080x1920 that is (540, -960). With undoSnap true, the window returns to the saved position.
     */
    public void snapToEdge(final WindowManager.LayoutParams params, final boolean undoSnap) {
        int targetY = -this.getResources().getDisplayMetrics().heightPixels / 2;
        int targetX = this.getResources().getDisplayMetrics().widthPixels / 2;

        final int startX = params.x;
        final int startY = params.y;
        if (!undoSnap) {
            savedX = startX;
            savedY = startY;
        }
        // dx and dy run from the target to the start, so subtracting them in full lands on the
        // target. On 1080x1920, starting at (0, 0), dx = 0 - 540 = -540 and dy = 0 - (-960) = 960.
        final int dx = params.x - (undoSnap ? savedX : targetX);
        final int dy = params.y - (undoSnap ? savedY : targetY);

        Animation snapAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1, moving the window linearly in space from
                // start to target, accelerated in time by the interpolator.
                params.x = (int) (startX - (dx * interpolatedTime));
                params.y = (int) (startY - (dy * interpolatedTime));
                windowManager.updateViewLayout(windowContainer, params);
            }
        };
        // Duration grows with the longer axis relative to display height, 400 ms for a full
        // height. In the example above, 960 / 1920 * 400 = 200 ms.
        snapAnimation.setDuration((int) (400 * ((float) Math.max(Math.abs(dx), Math.abs(dy)) / getResources().getDisplayMetrics().heightPixels)));
        snapAnimation.setInterpolator(new AccelerateInterpolator());
        // When the animation ends, the overlay is shown after a snap and hidden after an undo.
        snapAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                if (undoSnap) {
                    SnapOverlay.hide();
                } else {
                    SnapOverlay.show(FloatWindowService.this, windowContainer);
                }

            }
        });


        // The animation runs on floatView only to drive applyTransformation; each frame moves the
        // whole window through updateViewLayout.
        floatView.startAnimation(snapAnimation);
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Window position and raw screen press point captured on ACTION_DOWN; each move is applied
        // as an offset from them.
        private int startParamX;
        private int startParamY;
        private float downRawX;
        private float downRawY;
        // True while the window is shrunk and follows the finger.
        private boolean isAnimating = false;
        private long downTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch shows the controllers, and the global layout listener hides them again
            // after two seconds.
            if (controllers.getVisibility() != View.VISIBLE) {
                controllers.setVisibility(View.VISIBLE);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    startParamX = layoutParams.x;
                    startParamY = layoutParams.y;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    return true;

                case MotionEvent.ACTION_MOVE:

                    // Raw screen coordinates, so the offset does not shift as the window itself
                    // moves under the finger.
                    int dx = (int) (event.getRawX() - downRawX);
                    int dy = (int) (event.getRawY() - downRawY);

                    // Dragging starts only after the finger has been down for more than 150 ms.
                    // The view then shrinks to 85%, and moves made earlier do not move the window.
                    if (!isAnimating && (System.currentTimeMillis() - downTime) > 150) {
                        floatView.startAnimation(shrinkAnimation);
                        isAnimating = true;
                    }

                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        isDragged = false;
                        SnapOverlay.hide();
                    }

                    if (isAnimating) {
                        // Press at (500, 800) with the window at (0, 0), then move to (530, 760):
                        // the window goes to (30, -40).
                        layoutParams.x = startParamX + dx;
                        layoutParams.y = startParamY + dy;
                        windowManager.updateViewLayout(windowContainer, layoutParams);
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    // Flips the flag back to false and grows the view back to full size.
                    if (isAnimating) {
                        isAnimating = !isAnimating;
                        floatView.startAnimation(growAnimation);
                    }
                    // Final position update; when there was no drag, it leaves the window where it
                    // was.
                    windowManager.updateViewLayout(windowContainer, layoutParams);

                    // A release within 10 px of the press on both axes counts as a tap that
                    // toggles isDragged. If it was set, the window first returns to the
                    // position saved by snapToEdge.
                    if (Math.abs(event.getRawX() - downRawX) < 10 && (Math.abs(event.getRawY() - downRawY) < 10)) {
                        if (isDragged) {
                            snapToEdge(layoutParams, true);
                        }
                        isDragged = !isDragged;
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Scans the running services for a class-name match. From O on, getRunningServices reports
     * only the caller's own services, which covers this one.
     */
    public final boolean isServiceRunning(Class<?> serviceClass, Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }


    /**
     * Advances with wrap-around: with three items, index 2 goes to 0. An entry whose file is
     * missing is skipped by calling again for the following index.
     */
    public final void playNext() {
        currentIndex = ++currentIndex >= videoList.size() ? 0 : currentIndex; //increment current position. If it's end of list, set pos = 0 to start list again
        // Kept in PlayerState, where the next "next" and the pop-out read it.
        PlayerState.currentIndex = currentIndex;
        File videoFile = new File(videoList.get(currentIndex).getPath());
        if (videoFile.exists()) {

            SimpleMediaSource mediaItem = new SimpleMediaSource(String.valueOf(Uri.fromFile(videoFile)));
            mediaItem.setDisplayName(videoList.get(currentIndex).getTitle());
            // Plays without the seek arguments, so the next video starts from the beginning.
            videoView.play(mediaItem);
        } else {
            playNext();
        }
    }

    @SuppressLint("WrongConstant")
    public Intent createPlayerIntent(Context context) {
        Intent intentPlayer;
        if (PlayerState.currentIndex == -1) {
            intentPlayer = new Intent(context, VideoPlayerActivity.class);
            // A lone video has no list entry: the player opens it from its uri.
            if (mediaUri != null) {
                intentPlayer.setData(mediaUri);

                intentPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentPlayer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        } else {
            intentPlayer = new Intent(context, VideoPlayerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("video_index", PlayerState.currentIndex);
            // Uses this service's videoList field, which was copied from PlayerState when the
            // window was built.
            bundle.putSerializable("video_list", videoList);
            intentPlayer.putExtra("video_info", bundle);
            intentPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intentPlayer;
    }

    @SuppressLint("WrongConstant")
    public void showForegroundNotification() {

        // The file is used only for its name, when no list entry exists.
        File file = new File(String.valueOf(mediaUri));
        statusBarView = new RemoteViews(getPackageName(), R.layout.status_bar);
        statusBarView.setViewVisibility(R.id.status_bar_album_art, View.VISIBLE);

        Intent mainIntent = new Intent(this, FloatWindowService.class);
        mainIntent.setAction("com.example.foregroundservice.action.main");
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);

        Intent playIntent = new Intent(this, FloatWindowService.class);
        playIntent.setAction("com.example.foregroundservice.action.play");

        // All PendingIntents share request code 0, but their intents differ by action, so each
        // stays a distinct PendingIntent.
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent, 0);

        Intent nextIntent = new Intent(this, FloatWindowService.class);
        nextIntent.setAction("com.example.foregroundservice.action.next");

        PendingIntent nextPendingIntent = PendingIntent.getService(this, 0, nextIntent, 0);

        Intent closeIntent = new Intent(this, FloatWindowService.class);
        closeIntent.setAction("com.example.foregroundservice.action.stopforeground");
        PendingIntent closePendingIntent = PendingIntent.getService(this, 0, closeIntent, 0);
        Intent notiIntent = new Intent(this, FloatWindowService.class);
        notiIntent.setAction("com.example.foregroundservice.action.init");
        PendingIntent notiPendingIntent = PendingIntent.getService(this, 0, notiIntent, 0);


        statusBarView.setOnClickPendingIntent(R.id.status_bar_play, playPendingIntent);


        statusBarView.setOnClickPendingIntent(R.id.status_bar_next, nextPendingIntent);
        statusBarView.setOnClickPendingIntent(R.id.noti, notiPendingIntent);

        statusBarView.setOnClickPendingIntent(R.id.status_bar_collapse, closePendingIntent);
        statusBarView.setImageViewResource(R.id.status_bar_album_art, R.mipmap.ad_ic_launcher);
        // The play icon reflects the player's state at build time, so the play action toggles the
        // player before calling here.
        if (videoView.getPlayer().isPlaying()) {
            statusBarView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause);
        } else {
            statusBarView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play);
        }
        // Title: the file name of mediaUri for a lone video, otherwise the list entry's title.
        statusBarView.setTextViewText(R.id.status_bar_track_name, currentIndex == -1 ? file.getName() : PlayerState.videoList.get(currentIndex).getTitle());

        // Posted on the channel that startOreoForeground creates; before O the channel is ignored.
        notification = new NotificationCompat.Builder(this, "com.example.simpleapp")
                .build();
        notification.contentView = statusBarView;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.mipmap.ad_ic_launcher;
        notification.contentIntent = mainPendingIntent;

        // Every call posts with id 101, so a rebuilt notification replaces the previous one.
        startForeground(101, notification);
    }


    public final void startOreoForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
        String channelName = "My Background Service";
        // NotificationChannel exists only from API 26, so this method is called only behind the
        // SDK check in onCreate.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.ad_ic_launcher);
        notificationBuilder.setContentTitle("App is running in background");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        startForeground(2, notificationBuilder.build());
    }

    /**
     * Called each time the window is built. Both scales take 50 ms, and fill-after keeps the view
     * at 85% from shrink until grow restores it on release.
     */
    public final void initAnimations() {
        shrinkAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f);
        shrinkAnimation.setDuration(50);
        shrinkAnimation.setFillEnabled(true);
        shrinkAnimation.setFillAfter(true);

        growAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f);
        growAnimation.setDuration(50);
        growAnimation.setFillEnabled(true);
        growAnimation.setFillAfter(true);
    }

    /**
     * A class that simply makes implementing animations easier. It's an
     * {@link android.view.animation.Animation.AnimationListener} which doesn't do anything upon animation
     * start, end or repetition.
     */
    public class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
