/*
 * Keeps recently played videos, newest first, as a JSON array in the app-private file "history".
 * Adding and removing each load the whole list, change it in memory and rewrite the whole file.
 */
package media;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.VideoItem;

public class VideoHistory {

    /**
     * Replaces the file's entire content with the array's JSON text; write errors are only
     * printed.
     */
    public static void saveHistory(Context context, JSONArray videoObj) {
        try (FileOutputStream fileOut = context.openFileOutput("history", Context.MODE_PRIVATE)) {
            fileOut.write(videoObj.toString().getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addToHistory(Context context, VideoItem video) {
        JSONArray video_arr = new JSONArray();
        JSONObject video_json = video.toJson();

        // loadHistory gives null for a missing file or an empty stored array; in that case, or for
        // an empty list, the file is rewritten with only this video.
        List<VideoItem> history = loadHistory(context);

        if(history != null && history.size() != 0) {
            // A video that contains reports as already present leaves the file unchanged, so it is
            // not moved to the front.
            if(history.contains(video)) return;

            // With ten entries, dropping the tenth before inserting at the front keeps the count
            // at ten.
            if(history.size() >= 10) {
                history.remove(9);
            }

            history.add(0, video);

            for(VideoItem hist : history)
                video_arr.put(hist.toJson());
        }
        else {
            video_arr.put(video_json);
        }

        saveHistory(context, video_arr);
    }

    public static void removeFromHistory(Context context, int index) {
        JSONArray video_arr = new JSONArray();

        List<VideoItem> history = loadHistory(context);

        // A missing file or an index at or past the end returns without writing; e.g. with 3
        // entries, index 3 returns.
        if(history == null || history.size() < index+1) return;

        history.remove(index);

        for(VideoItem hist : history)
            video_arr.put(hist.toJson());

        saveHistory(context, video_arr);
    }

    public static List<VideoItem> loadHistory(Context context) {
        List<VideoItem> history = new ArrayList<>();
        FileInputStream fis = null;

        try {
            fis = context.openFileInput("history");
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream videobuff = new ByteArrayOutputStream();

            while (bis.available() != 0) {
                videobuff.write(bis.read());
            }

            fis.close();
            bis.close();

            // Decode as UTF-8 so non-ASCII names survive the round trip
            JSONArray video_arr = new JSONArray(videobuff.toString("UTF-8"));

            // An empty stored array is reported as null, the same as a missing file.
            if(video_arr.length() <= 0) return null;

            for(int i = 0; i< video_arr.length(); i++) {
                VideoItem videoItem = new VideoItem();

                // Each entry needs all ten keys with matching types; a missing one throws
                // JSONException, which ends the loop and returns the entries read so far.
                videoItem.setId(video_arr.getJSONObject(i).getInt("_id"));
                videoItem.setDisplayName(video_arr.getJSONObject(i).getString("_display_name"));
                videoItem.setTitle(video_arr.getJSONObject(i).getString("title"));
                videoItem.setDateAdded(video_arr.getJSONObject(i).getString("date_added"));
                videoItem.setDuration(video_arr.getJSONObject(i).getString("duration"));
                videoItem.setResolution(video_arr.getJSONObject(i).getString("resolution"));
                videoItem.setSize(video_arr.getJSONObject(i).getLong("_size"));
                videoItem.setSizeReadable(video_arr.getJSONObject(i).getString("size_readable"));
                videoItem.setData(video_arr.getJSONObject(i).getString("_data"));
                videoItem.setMimeType(video_arr.getJSONObject(i).getString("mime_type"));

                history.add(videoItem);
            }
        }
        catch (FileNotFoundException fne) {
            // null, rather than an empty list, tells callers no history file exists yet.
            history = null;
        }
        catch (JSONException je) {
            je.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return history;
    }
}
