/*
 * Lists promoted apps from AdItem entries in the g_ad_list_item_second_splash row layout. Each
 * row's name and action label come from the comma-separated title, and a tap opens either the
 * title's link or the Play Store page for the package name. The "new" badge on the first six rows
 * reads AppUtils' splash clicked flag, and a tap on one of those rows sets it. That flag is
 * separate from the isAppClicked flag used by the exit and more lists, so clicking an app here
 * does not clear its badge there, and clicking it in those lists does not clear it here.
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

public class SecondSplashAdapter extends RecyclerView.Adapter<SecondSplashAdapter.SecondSplashHolder> {
    public Context context;
    /**
     * Refers to the most recently inflated row view and changes with each onCreateViewHolder call.
     */
    public View currentView;
    public LayoutInflater inflater;
    public ArrayList<AdItem> items = new ArrayList();

    public class SecondSplashHolder extends RecyclerView.ViewHolder {
        public TextView actionView;
        public ImageView iconView;
        public ImageView newBadge;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public SecondSplashHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txt_explore_app_name);
            // Marks the name view selected, which a marquee-ellipsized TextView requires in order
            // to scroll.
            this.nameView.setSelected(true);
            this.iconView = view.findViewById(R.id.img_explore_app_icon);
            this.actionView = view.findViewById(R.id.download);
            this.rootLayout = view.findViewById(R.id.rl_explore_app_single_main);
            this.newBadge = view.findViewById(R.id.iv_new);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // With the position as the view type, each row has its own holder pool and holders are not
        // shared between positions.
        return i;
    }

    public SecondSplashAdapter(Context context, ArrayList<AdItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public SecondSplashHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.currentView = this.inflater.inflate(R.layout.g_ad_list_item_second_splash, viewGroup, false);
        return new SecondSplashHolder(this.currentView);
    }

    @Override
    public void onBindViewHolder(final SecondSplashHolder holder, final int position) {
        // Rows 0 to 5 show the badge until the package's splash clicked flag is set; rows 6 and
        // later always hide it.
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
        // Because split discards trailing empty strings, a title ending in a comma, such as
        // "Notes,", counts as having no link and shows "Install".
        if (this.items.get(position).getTitle().split(",").length > 1) {
            holder.actionView.setText("VISIT");
        } else {
            holder.actionView.setText("Install");
        }
        Glide.with(this.context).load(this.items.get(position).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(holder.iconView);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 6) {
                    // Sets the splash clicked flag before the launch attempt, so the badge is
                    // hidden on the next bind whether or not an activity starts.
                    AppUtils.setSplashAppClicked(context, items.get(position).getPackageName(), true);
                }
                try {
                    String[] split = items.get(position).getTitle().split(",");
                    if (split.length > 1) {
                        // The second comma-separated part of the title is parsed as the target
                        // URI; anything after a further comma is ignored.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(split[1])));
                    } else {
                        // Without a link, the store page is built from the package name as its id
                        // query parameter.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SecondSplashAdapter.this.items.get(position).getPackageName())));
                    }
                } catch (ActivityNotFoundException e) {
                    // Shows the store message whenever no activity accepts the VIEW intent,
                    // including when the title's own link could not be opened.
                    Toast.makeText(SecondSplashAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
