/*
 * Binds each VideoItem in the shared list to an inflated video_item row, showing its title,
 * duration, size and a Glide-loaded thumbnail. It uses SelectableAdapter for selection
 * highlighting and for removal. The rows show strings that MediaLoader formatted when it read the
 * media store, so no formatting happens here.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import model.VideoItem;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * Video rows: thumbnail, title, duration and size.
 */
public class VideosAdapter extends SelectableAdapter<VideoItem, VideosAdapter.VideoHolder> {
    /**
     * Holds the four child views found once per inflated row, so a rebind only sets their content.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView durationView;
        public TextView sizeView;

        public VideoHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.video_thumbnail);
            this.titleView = view.findViewById(R.id.video_title);
            this.durationView = view.findViewById(R.id.video_duration);
            this.sizeView = view.findViewById(R.id.video_size);
        }
    }

    public VideosAdapter(Context context, List<VideoItem> videos) {
        super(context, videos);
    }

    /**
     * This removes the entry from the caller's list, not from a copy. It notifies only that one
     * removal, so the rows after it shift down by one position.
     */
    public void removeItem(int position) {
        removeAt(position);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        VideoItem video = this.items.get(position);
        holder.titleView.setText(video.getTitle());
        // The duration is already text, such as "01:05" for 65000 ms, as built by
        // MediaLoader.formatDuration.
        holder.durationView.setText(video.getDuration());
        // getSize returns the readable string such as "1.5 MiB". The byte count comes from
        // getSizeBytes.
        holder.sizeView.setText(video.getSize());
        // The thumbnail is loaded by Glide from the local file at the video's path.
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(this.context).load(Uri.fromFile(new File(video.getPath()))).into(holder.thumbnailView);
        // Applied on every bind so that a recycled row does not keep another position's highlight.
        showSelection(holder.itemView, position);
    }
}
