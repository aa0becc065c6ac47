/*
 * A RecyclerView whose fling keeps its horizontal speed but scales vertical fling speed to 90
 * percent.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView
{
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(velocityX, (int) (velocityY * 0.9));
    }
}
