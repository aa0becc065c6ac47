/*
 * Binds each VideoFolder in the list held by SelectableAdapter to an inflated folder_item row,
 * showing its name, its video count and its total size. Calling select flips that row's selection,
 * and the row is then bound again so its highlight matches.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.SizeUtils;
import models.VideoFolder;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * Folder rows: name, number of videos and total size.
 */
public class FolderAdapter extends SelectableAdapter<VideoFolder, FolderAdapter.FolderHolder> {
    /**
     * Looks up the three text views once for each inflated row, so binding only sets text and does
     * not search the view tree again.
     */
    public class FolderHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public TextView sizeView;

        public FolderHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.folder_name);
            this.countView = view.findViewById(R.id.total_videos);
            this.sizeView = view.findViewById(R.id.size);
        }
    }

    public FolderAdapter(Context context, List<VideoFolder> folders) {
        super(context, folders);
    }

    /**
     * toggle ends with notifyItemChanged, so onBindViewHolder runs again for this position and
     * showSelection repaints its background.
     */
    public void select(int position) {
        toggle(position);
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new FolderHolder(LayoutInflater.from(this.context).inflate(R.layout.folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        VideoFolder folder = this.items.get(position);
        holder.nameView.setText(folder.getName());
        // Only a count of exactly 1 is singular: 1 gives "1 video", while 0 and 2 give "0 videos"
        // and "2 videos".
        holder.countView.setText(folder.getVideoCount() + (folder.getVideoCount() == 1 ? " video" : " videos"));
        // With si false, sizes use steps of 1024, so a folder totalling 1536 bytes shows "1.5
        // KiB".
        holder.sizeView.setText(SizeUtils.formatSize(folder.getSize(), false));
        // This runs on every bind, so a recycled row that was highlighted for another position is
        // reset.
        showSelection(holder.itemView, position);
    }
}
