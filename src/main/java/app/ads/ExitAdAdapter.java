/*
 * Lists promoted apps from AdItem entries in the g_ad_list_item_exit row layout, each row showing
 * a name, an icon, an action label and a "new" badge. The title field carries the display name and
 * an optional link separated by a comma, and onBindViewHolder derives both the label and the tap
 * target from it. For the first six rows the badge follows a per-package clicked flag kept by
 * AppUtils, and tapping such a row sets that flag so the badge is hidden on the next bind. A tap
 * opens either the title's link or the Play Store page for the item's package name.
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

public class ExitAdAdapter extends RecyclerView.Adapter<ExitAdAdapter.ExitAdHolder> {
    public Context context;
    /**
     * Holds whichever row view was inflated last; each onCreateViewHolder call overwrites it.
     */
    public View currentView;
    public LayoutInflater inflater;
    public ArrayList<AdItem> items = new ArrayList();

    public class ExitAdHolder extends RecyclerView.ViewHolder {
        public TextView actionView;
        public ImageView iconView;
        public ImageView newBadge;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public ExitAdHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txt_explore_app_name);
            this.actionView = view.findViewById(R.id.download);
            // Selection is what a marquee-ellipsized TextView needs before it scrolls long text.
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
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return i;
    }

    public ExitAdAdapter(Context context, ArrayList<AdItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ExitAdHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.currentView = this.inflater.inflate(R.layout.g_ad_list_item_exit, viewGroup, false);
        return new ExitAdHolder(this.currentView);
    }

    @Override
    public void onBindViewHolder(final ExitAdHolder holder, final int position) {
        // the title is either "name" or "name,link"
        holder.nameView.setText(this.items.get(position).getTitle().split(",")[0]);
        // split drops trailing empty strings, so "Notes," yields one part and shows "Install",
        // while "Notes,someuri" yields two parts and shows "VISIT".
        if (this.items.get(position).getTitle().split(",").length > 1) {
            holder.actionView.setText("VISIT");
        } else {
            holder.actionView.setText("Install");
        }
        // Positions 0 to 5 take the badge from the stored clicked flag; position 6 and later
        // always hide it.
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
                    // Only the first six rows record the click, matching the rows whose badge
                    // reads that flag.
                    AppUtils.setAppClicked(context, items.get(position).getPackageName(), true);
                }
                try {
                    String[] split = items.get(position).getTitle().split(",");
                    if (split.length > 1) {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[1])));
                    } else {
                        // With no link in the title, the package name becomes the id query of the
                        // Play Store details page.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ExitAdAdapter.this.items.get(position).getPackageName())));
                    }
                } catch (ActivityNotFoundException e) {
                    // Both the link branch and the store branch end here when no activity handles
                    // the VIEW intent, so either case shows this same message.
                    Toast.makeText(ExitAdAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The launcher mipmap stays visible until the icon URL finishes loading.
        Glide.with(this.context).load(this.items.get(position).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
