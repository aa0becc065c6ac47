/*
 * Reads every video from the external media store in a single query in loadVideos, formatting the
 * size, date and duration as it goes. The folder listing, the per-folder listing and folder
 * deletion each call loadVideos again, then group or filter in memory by the parent directory of
 * each video's path. Deletion goes row by row through the media store's content URIs.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.VideoItem;
import models.SizeUtils;
import models.VideoFolder;

/**
 * Reads the videos and their folders from the media store, and deletes through it, so the files
 * go too.
 */
public class MediaLoader {
    public Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Every video, newest first.
     */
    public ArrayList<VideoItem> loadVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.MIME_TYPE};
        // Sorted by DATE_ADDED descending. A null cursor gives an empty list.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            // The column indexes follow the order of the projection array, so both must change
            // together.
            video.setId(cursor.getInt(0));
            video.setData(cursor.getString(1));
            video.setDisplayName(cursor.getString(2));
            video.setTitle(cursor.getString(3));
            video.setSize(cursor.getLong(4));
            video.setSizeReadable(SizeUtils.formatSize(cursor.getLong(4), false));
            // DATE_ADDED is in seconds, hence the multiplication by 1000. The date is formatted as
            // two-digit day, short month and year in US English.
            video.setDateAdded(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(cursor.getLong(5) * 1000)));
            // DURATION is in milliseconds and is stored as display text.
            video.setDuration(formatDuration(cursor.getLong(6)));
            video.setResolution(cursor.getString(7));
            video.setMimeType(cursor.getString(8));
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /**
     * For example 3725000 ms give "1:02:05", 65000 give "01:05".
     */
    public static String formatDuration(long millis) {
        // Integer division drops the milliseconds, so 59999 ms gives "00:59". Hours are not
        // zero-padded.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The folders that hold videos, with their video count and total size, in the order of their
     * newest video.
     */
    public ArrayList<VideoFolder> loadFolders() {
        // LinkedHashMap keeps the order of first insertion. Since the videos come newest first,
        // each folder is placed by its newest video.
        Map<String, VideoFolder> folders = new LinkedHashMap<>();
        for (VideoItem video : loadVideos()) {
            // Videos are grouped by the exact parent path string, so one directory reached through
            // different path spellings would become two entries.
            File parent = new File(video.getPath()).getParentFile();
            VideoFolder folder = folders.get(parent.getPath());
            if (folder == null) {
                folder = new VideoFolder(parent.getName(), parent.getPath());
                folders.put(parent.getPath(), folder);
            }
            // The video count and total byte size add up across every video that shares the
            // parent.
            folder.videoCount++;
            folder.size += video.getSizeBytes();
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * The videos directly in the folder, not in its subfolders.
     */
    public ArrayList<VideoItem> getVideosInFolder(String folderPath) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (VideoItem video : loadVideos()) {
            // An exact string comparison, so folderPath must be in the same form that
            // File.getParent returns, with no trailing separator.
            if (new File(video.getPath()).getParent().equals(folderPath)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * Deletes the videos directly in the folders, not in their subfolders.
     */
    public void deleteFolders(List<String> folderPaths) {
        List<Long> ids = new ArrayList<>();
        for (VideoItem video : loadVideos()) {
            if (folderPaths.contains(new File(video.getPath()).getParent())) {
                // The int id is widened to the long that ContentUris.withAppendedId takes.
                ids.add((long) video.getId());
            }
        }
        deleteVideos(ids);
    }

    public void deleteVideos(List<Long> ids) {
        for (Long id : ids) {
            // Each row is deleted through its own content URI, one call per id.
            this.context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }
    }
}
