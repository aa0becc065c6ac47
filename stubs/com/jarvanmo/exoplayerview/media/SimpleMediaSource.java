package com.jarvanmo.exoplayerview.media;

import android.net.Uri;

/**
 * Stand-in for the ExoPlayer view library's media source, which no registry here serves: a uri and
 * a display name.
 */
public class SimpleMediaSource {
    public Uri uri;
    public String displayName;

    public SimpleMediaSource(String url) {
        this.uri = Uri.parse(url);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
