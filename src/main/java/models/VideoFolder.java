package models;

/**
 * A folder of shared storage that holds videos: its name, path, number of videos and their total
 * size in bytes.
 */
public class VideoFolder {
    public String name;
    public String path;
    public int videoCount;
    public long size;

    public VideoFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public long getSize() {
        return this.size;
    }
}
