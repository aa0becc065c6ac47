/*
 * Rebuilds a new in-memory SQLite table from shared storage on every query or delete, and the ids
 * map keeps each path's id the same across calls.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the phone's media store, which Robolectric lacks: a ContentProvider answering
 * queries and deletes on MediaStore.Video.Media.EXTERNAL_CONTENT_URI (or one video's uri under it)
 * over the video files in shared storage. Each call scans the storage into an in-memory table and
 * applies the caller's selection, arguments and order to it; a file keeps its id while the provider
 * lives. The start and the tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
public class MediaStoreProvider extends ContentProvider {
    public static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("mov", "video/quicktime");
    }

    public Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    public SQLiteDatabase scan() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER,"
                + " date_added INTEGER, duration INTEGER, resolution TEXT, mime_type TEXT, bucket_display_name TEXT)");
        addVideos(db, Environment.getExternalStorageDirectory());
        return db;
    }

    public void addVideos(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mimeType = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.US));
            if (file.isDirectory()) {
                addVideos(db, file);
            } else if (mimeType != null) {
                Long id = this.ids.get(file.getPath());
                if (id == null) {
                    id = (long) this.ids.size() + 1;
                    this.ids.put(file.getPath(), id);
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media._ID, id);
                values.put(MediaStore.Video.Media.DATA, file.getPath());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.TITLE, name.substring(0, dot));
                values.put(MediaStore.Video.Media.SIZE, file.length());
                // Here date_added is the file's last-modified time in seconds, whereas the real
                // media store records when it added the item.
                values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, dir.getName());
                readMetadata(file, values);
                db.insert("video", null, values);
            }
        }
    }

    public void readMetadata(File file, ContentValues values) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            values.put(MediaStore.Video.Media.DURATION, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                values.put(MediaStore.Video.Media.RESOLUTION, width + "x" + height);
            }
            retriever.release();
        } catch (Exception e) {
            // a file that cannot be read has no duration or resolution
        }
    }

    public static String selectionFor(Uri uri, String selection) {
        return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? selection
                : DatabaseUtils.concatenateWhere(selection, MediaStore.Video.Media._ID + " = ?");
    }

    public static String[] argumentsFor(Uri uri, String[] selectionArgs) {
        return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? selectionArgs
                : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return scan().query("video", projection, selectionFor(uri, selection), argumentsFor(uri, selectionArgs), null, null, sortOrder);
    }

    /**
     * Deletes the files of the matching videos and answers how many went.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = scan();
        Cursor cursor = db.query("video", new String[]{MediaStore.Video.Media.DATA}, selectionFor(uri, selection), argumentsFor(uri, selectionArgs), null, null, null);
        int deleted = 0;
        while (cursor.moveToNext()) {
            if (new File(cursor.getString(0)).delete()) {
                deleted++;
            }
        }
        cursor.close();
        db.close();
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        // The real media store answers a type for a video uri, but this stub always gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert adds nothing and returns null here, where the real provider returns the new
        // item's uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report 0 rows, unlike the real provider.
        return 0;
    }
}
