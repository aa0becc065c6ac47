/*
 * Checks the stored history of VideoHistory: empty storage reads as null, each add puts the video
 * first, a repeat is not duplicated, the list keeps ten, and removal by index ignores an index
 * past the end.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a video whose title, name, path and size come from its id; id 3 gives "clip3", a path
     * ending in clip3.mp4, and 3000 bytes.
     */
    private static VideoItem video(int id) {
        VideoItem video = new VideoItem();
        video.setId(id);
        video.setDisplayName("clip" + id + ".mp4");
        video.setTitle("clip" + id);
        video.setData("/storage/Movies/clip" + id + ".mp4");
        video.setSize(id * 1000L);
        return video;
    }

    @Test
    public void newestFirstWithoutDuplicatesAndAtMostTen() {
        assertNull(VideoHistory.loadHistory(this.context));
        // Twelve adds keep clips 12 down to 3, dropping the two oldest.
        for (int id = 1; id <= 12; id++) {
            VideoHistory.addToHistory(this.context, video(id));
        }
        // Re-adding the newest must not push clip3 out, which would happen if duplicates were
        // kept.
        VideoHistory.addToHistory(this.context, video(12));
        List<VideoItem> history = VideoHistory.loadHistory(this.context);
        assertEquals(10, history.size());
        assertEquals("clip12", history.get(0).getTitle());
        assertEquals("clip3", history.get(9).getTitle());
        // getSizeBytes and getPath read back what setSize and setData stored.
        assertEquals(3000L, history.get(9).getSizeBytes());
        assertEquals("/storage/Movies/clip3.mp4", history.get(9).getPath());
    }

    @Test
    public void removesByIndexAndIgnoresAnIndexPastTheEnd() {
        // Removing from an empty history leaves it null rather than creating an empty list.
        VideoHistory.removeFromHistory(this.context, 0);
        assertNull(VideoHistory.loadHistory(this.context));
        VideoHistory.addToHistory(this.context, video(1));
        VideoHistory.addToHistory(this.context, video(2));
        VideoHistory.removeFromHistory(this.context, 5);
        // Index 5 is past the end of two items and changes nothing; index 1 is clip1, the older
        // one, which leaves clip2.
        VideoHistory.removeFromHistory(this.context, 1);
        List<VideoItem> history = VideoHistory.loadHistory(this.context);
        assertEquals(1, history.size());
        assertEquals("clip2", history.get(0).getTitle());
    }
}
