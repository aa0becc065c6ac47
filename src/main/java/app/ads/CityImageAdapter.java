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
 * Shows one drawable per entry. imageResIds and cityCodes are parallel arrays, and the count comes
 * from imageResIds alone, so cityCodes must be at least as long.
 */
public class CityImageAdapter extends RecyclerView.Adapter<CityImageAdapter.CityHolder> {
    public class CityHolder extends RecyclerView.ViewHolder {
        public ImageView cityImage;
        public FrameLayout container;

        public CityHolder(View view) {
            super(view);
            this.cityImage = view.findViewById(R.id.city_image);
            this.container = view.findViewById(R.id.container);
        }
    }

    public interface CityClickListener {
        void onCitySelected(int i);
    }

    public Context context;
    public final int[] imageResIds;
    public CityClickListener listener;
    public final int[] cityCodes;
    public RecyclerView recyclerView;

    public CityImageAdapter(AD_G_ThirdSplashActivity thirdSplashActivity, int[] imageResIds, int[] cityCodes, CityClickListener cityClickListener) {
        this.imageResIds = imageResIds;
        this.context = thirdSplashActivity;
        this.listener = cityClickListener;
        this.cityCodes = cityCodes;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The click handler needs this. It is set on attach, before any row can be clicked.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CityHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.g_ad_item_third, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CityHolder holder, final int position) {
        // Each image is a drawable resource read through the stored activity's resources.
        Glide.with(holder.itemView.getContext()).load(this.context.getResources().getDrawable(this.imageResIds[position])).into(holder.cityImage);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the static adType changes, so during the callback
                // adType still holds the previous code.
                listener.onCitySelected(cityCodes[position]);
                AD_G_ThirdSplashActivity.adType = cityCodes[position];
                recyclerView.smoothScrollToPosition(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.imageResIds.length;
    }
}
