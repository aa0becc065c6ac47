/*
 * Holds one media-store video as MediaLoader fills it, keeping both the byte size and ready-made
 * display text. Serializable lets it travel in an Intent or Bundle. toJson writes it under
 * column-style keys for VideoHistory, and equals and hashCode compare only the file path.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One video of the media store. Two videos are equal when they have the same path, which is how
 * VideoHistory keeps a video out of the history twice.
 */
public class VideoItem implements Serializable {
    public int id;
    public String displayName;
    public String title;
    /**
     * The formatted date text, not the DATE_ADDED seconds.
     */
    public String dateAdded;
    public String duration;
    public String resolution;
    /**
     * The raw byte count, used for folder totals. sizeReadable holds its display form.
     */
    public long size;
    public String sizeReadable;
    /**
     * The file path from the DATA column. getData and getPath both return it.
     */
    public String data;
    public String mimeType;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the display name, which differs from title.
     */
    public String getName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedDate() {
        return this.dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSizeBytes() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The readable size, e.g. "1.5 MiB".
     */
    public String getSize() {
        return this.sizeReadable;
    }

    public void setSizeReadable(String sizeReadable) {
        this.sizeReadable = sizeReadable;
    }

    public String getData() {
        return this.data;
    }

    public String getPath() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getVideoType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Turns null into an empty string so that every JSON key gets a string value.
     */
    public static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Writes the keys that VideoHistory.loadHistory reads, each of them: a missing one would stop
     * the loading there, so a missing text is written empty.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Most keys are the media store's own column names. "size_readable" is an added key,
            // and "date_added" holds formatted text here rather than seconds.
            json.put("_id", this.id);
            json.put("_display_name", text(this.displayName));
            json.put("title", text(this.title));
            json.put("date_added", text(this.dateAdded));
            json.put("duration", text(this.duration));
            json.put("resolution", text(this.resolution));
            json.put("_size", this.size);
            json.put("size_readable", text(this.sizeReadable));
            json.put("_data", text(this.data));
            json.put("mime_type", text(this.mimeType));
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(Object other) {
        // String.valueOf makes a null path compare as the text "null", so two items with no path
        // are equal. hashCode uses the same form, which keeps the two consistent.
        return other instanceof VideoItem && String.valueOf(this.data).equals(String.valueOf(((VideoItem) other).data));
    }

    @Override
    public int hashCode() {
        return String.valueOf(this.data).hashCode();
    }
}
