/*
 * Renders a row of drawable icons for AD_G_ThirdSplashActivity and turns taps into selections.
 * onBindViewHolder loads each icon through Glide and installs a click handler that reports the
 * code at the same index of actionCodes, records it in the activity's static adType, and scrolls
 * the list to the tapped item. The scroll uses the RecyclerView reference captured in
 * onAttachedToRecyclerView, so taps depend on the adapter having been attached first.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;

/**
 * Shows one drawable per entry. imageResIds and actionCodes are parallel arrays, and the count comes
 * from imageResIds alone, so actionCodes must be at least as long.
 */
public class ActionIconAdapter extends RecyclerView.Adapter<ActionIconAdapter.IconHolder> {
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public FrameLayout container;

        public IconHolder(View view) {
            super(view);
            this.iconImage = view.findViewById(R.id.city_image);
            this.container = view.findViewById(R.id.container);
        }
    }

    public interface ActionClickListener {
        /**
         * Receives the action code stored at the tapped index, not the index itself; with
         * actionCodes {4, 7}, tapping the second icon passes 7.
         */
        void onActionSelected(int position);
    }

    public Context context;
    public final int[] imageResIds;
    public ActionClickListener listener;
    public final int[] actionCodes;
    /**
     * Stays null until onAttachedToRecyclerView runs; the click handler needs it to scroll.
     */
    public RecyclerView recyclerView;

    public ActionIconAdapter(AD_G_ThirdSplashActivity thirdSplashActivity, int[] imageResIds, int[] actionCodes, ActionClickListener actionClickListener) {
        this.imageResIds = imageResIds;
        this.context = thirdSplashActivity;
        this.listener = actionClickListener;
        this.actionCodes = actionCodes;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Captured here so the click handler can scroll without being handed the list.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new IconHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.g_ad_item_third, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final IconHolder holder, final int position) {
        // The drawable is resolved from the activity's resources given to the constructor, while
        // the Glide request is scoped to the item view's own context.
        Glide.with(holder.itemView.getContext()).load(this.context.getResources().getDrawable(this.imageResIds[position])).into(holder.iconImage);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before adType is assigned, so code inside it that reads
                // AD_G_ThirdSplashActivity.adType still sees the previous selection.
                listener.onActionSelected(actionCodes[position]);
                AD_G_ThirdSplashActivity.adType = actionCodes[position];
                // Scrolls to the holder's current adapter position rather than the position
                // captured when the row was bound.
                recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.imageResIds.length;
    }
}
