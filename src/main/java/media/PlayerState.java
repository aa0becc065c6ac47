/*
 * Static fields hold one shared player, its video list and current index.
 */
package media;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.util.ArrayList;

import model.VideoItem;

public class PlayerState {
    public static ArrayList<VideoItem> videoList;
    public static ExoVideoView player;
    public static int currentIndex;
}
