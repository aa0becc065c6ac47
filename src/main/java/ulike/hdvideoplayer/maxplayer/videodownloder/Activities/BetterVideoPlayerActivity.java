/*
 * Shows the video player layout and registers as a gesture listener, but every gesture callback is
 * empty and reports the event as unhandled, while touch events go straight to the default activity
 * handling.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.Activities;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;

public class BetterVideoPlayerActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_better_video_player);
    }

    /**
     * Each boolean gesture callback returns false, which tells the caller the gesture was not
     * consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return  false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);

    }

}
