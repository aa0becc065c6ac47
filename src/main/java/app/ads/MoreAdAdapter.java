/*
 * Lists promoted apps from AdItem entries in the g_ad_list_item_more row layout, with a name,
 * icon, action label and "new" badge per row. Each title is split on commas: the first part is the
 * displayed name, and a second part, if present, is the link a tap opens and switches the label to
 * "VISIT". The first six rows show the badge until their package has been marked clicked through
 * AppUtils, and a tap on one of them sets that mark. Without a link, a tap opens the Play Store
 * page for the package name.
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

public class MoreAdAdapter extends RecyclerView.Adapter<MoreAdAdapter.MoreAdHolder> {
    public Context context;
    /**
     * Overwritten on every onCreateViewHolder call, so it only ever refers to the newest inflated
     * row.
     */
    public View currentView;
    public LayoutInflater inflater;
    public ArrayList<AdItem> items = new ArrayList();

    public class MoreAdHolder extends RecyclerView.ViewHolder {
        public TextView actionView;
        public ImageView iconView;
        public ImageView newBadge;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public MoreAdHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txt_explore_app_name);
            this.actionView = view.findViewById(R.id.download);
            // A TextView only runs a marquee ellipsis while selected, so this lets long names
            // scroll if the layout asks for it.
            this.nameView.setSelected(true);
            this.iconView = view.findViewById(R.id.img_explore_app_icon);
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
        // Returning the position as the type keeps one holder pool per position, so a holder is
        // never rebound to a different row.
        return i;
    }

    public MoreAdAdapter(Context context, ArrayList<AdItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MoreAdHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.currentView = this.inflater.inflate(R.layout.g_ad_list_item_more, viewGroup, false);
        return new MoreAdHolder(this.currentView);
    }

    @Override
    public void onBindViewHolder(final MoreAdHolder holder, final int position) {
        // the title is either "name" or "name,link"
        holder.nameView.setText(this.items.get(position).getTitle().split(",")[0]);
        // A title of "Maps" splits into one part and shows "Install"; "Maps,someuri" splits into
        // two and shows "VISIT".
        if (this.items.get(position).getTitle().split(",").length > 1) {
            holder.actionView.setText("VISIT");
        } else {
            holder.actionView.setText("Install");
        }
        // Both branches below set the badge explicitly, so a row never keeps a visibility left
        // from an earlier bind.
        if (position < 6) {
            if (AppUtils.isAppClicked(this.context, this.items.get(position).getPackageName())) {
                holder.newBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        }
        if (position > 5) {
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 6) {
                    // Marks the package as clicked before launching, so the badge is gone on the
                    // next bind even if the launch fails.
                    AppUtils.setAppClicked(context, items.get(position).getPackageName(), true);
                }
                try {
                    String[] split = items.get(position).getTitle().split(",");
                    if (split.length > 1) {
                        // Any text after the first comma is used as the link; parts after a second
                        // comma are ignored.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[1])));
                    } else {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MoreAdAdapter.this.items.get(position).getPackageName())));
                    }
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle the VIEW intent, for either the
                    // link or the store page.
                    Toast.makeText(MoreAdAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The icon comes from the item's URL, with the launcher mipmap as placeholder while it
        // loads.
        Glide.with(this.context).load(this.items.get(position).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
