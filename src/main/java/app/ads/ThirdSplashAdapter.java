/*
 * Lists promoted apps from AdItem entries in the g_ad_list_item_third_splash row layout, with a
 * name, icon, action label and "new" badge per row. The comma-separated title gives the displayed
 * name and an optional link; a tap opens that link, or otherwise the Play Store page for the
 * package name. The badge on the first six rows follows AppUtils' splash clicked flag, the same
 * flag SecondSplashAdapter reads and sets. replaceItems swaps the whole content in place and asks
 * RecyclerView to rebind every row.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ads.AdItem;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import util.AppUtils;

public class ThirdSplashAdapter extends RecyclerView.Adapter<ThirdSplashAdapter.ThirdSplashHolder> {
    public Context context;
    /**
     * Reassigned on each onCreateViewHolder call to the row just inflated.
     */
    public View currentView;
    public LayoutInflater inflater;
    public ArrayList<AdItem> items = new ArrayList();

    public class ThirdSplashHolder extends RecyclerView.ViewHolder {
        public TextView actionView;
        public ImageView iconView;
        public ImageView newBadge;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public ThirdSplashHolder(View view) {
            super(view);
            this.actionView = view.findViewById(R.id.download);
            // This layout uses its own ids for the name and logo views rather than the ids the
            // other ad rows use.
            this.nameView = view.findViewById(R.id.txtname);
            // Selected so that a marquee ellipsis, if the layout sets one, actually scrolls long
            // names.
            this.nameView.setSelected(true);
            this.iconView = view.findViewById(R.id.imglogo);
            this.newBadge = view.findViewById(R.id.iv_new);
            this.rootLayout = view.findViewById(R.id.rl_explore_app_single_main);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position has its own view type, so a holder is only ever rebound to the position it
        // was created for.
        return i;
    }

    public ThirdSplashAdapter(Context context, ArrayList<AdItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ThirdSplashHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.currentView = this.inflater.inflate(R.layout.g_ad_list_item_third_splash, viewGroup, false);
        return new ThirdSplashHolder(this.currentView);
    }

    /**
     * items is the same list object handed to the constructor, so clearing and refilling it here
     * also changes that caller's list.
     */
    public void replaceItems(ArrayList<AdItem> arrayList) {
        // Copies before clearing, so passing this adapter's own list keeps its items.
        ArrayList<AdItem> newItems = new ArrayList<>(arrayList);
        this.items.clear();
        this.items.addAll(newItems);
        // Announces a full change, so every visible row is rebound from the new contents.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ThirdSplashHolder holder, final int position) {
        // The first six rows read the splash clicked flag for their badge; later rows always hide
        // it.
        if (position < 6) {
            if (AppUtils.isSplashAppClicked(this.context, this.items.get(position).getPackageName())) {
                holder.newBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        }
        if (position > 5) {
            holder.newBadge.setVisibility(View.GONE);
        }
        // the title is either "name" or "name,link"
        holder.nameView.setText(this.items.get(position).getTitle().split(",")[0]);
        // "Notes,someuri" has two parts and shows "VISIT"; "Notes" or "Notes," has one part and
        // shows "Install".
        if (this.items.get(position).getTitle().split(",").length > 1) {
            holder.actionView.setText("VISIT");
        } else {
            holder.actionView.setText("Install");
        }
        // The launcher mipmap is shown until the icon URL has loaded.
        Glide.with(this.context).load(this.items.get(position).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(holder.iconView);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 6) {
                    // Only rows 0 to 5 set the flag, the same rows whose badge depends on it.
                    AppUtils.setSplashAppClicked(context, items.get(position).getPackageName(), true);
                }
                try {
                    String[] split = items.get(position).getTitle().split(",");
                    if (split.length > 1) {
                        // The text after the first comma is opened as the link; any further
                        // comma-separated parts are dropped.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[1])));
                    } else {
                        // The package name fills the id query of the Play Store details page when
                        // the title holds no link.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ThirdSplashAdapter.this.items.get(position).getPackageName())));
                    }
                } catch (ActivityNotFoundException e) {
                    // Either branch lands here if no activity handles the VIEW intent, so the same
                    // store message covers a failed link too.
                    Toast.makeText(ThirdSplashAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
