/*
 * Shows a list of AppItem entries in a RecyclerView, each row with an icon, a title and a
 * subtitle, and opens the app's store page when a row is tapped. setItems replaces the list and
 * triggers a full refresh. The framework then calls onCreateViewHolder and onBindViewHolder, which
 * hand off to inflateHolder and bindHolder. A tap sends an ACTION_VIEW intent with a market: link,
 * and switches to the Google Play web page when no installed app handles that link.
 */
package quatalix.info.idcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import check.cek.ktp.R;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import quatalix.info.idcard.holder.ADHolder;

import unnamed.AppItem;

public class ADAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, to load icons with Picasso, and to resolve and start the store intent.
     */
    private Context context;
    /**
     * Null until setItems is called; getItemCount treats null as zero rows.
     */
    private List<AppItem> items;

    public ADAdapter (Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws every row; passing null shows an empty list.
     */
    public void setItems (List<AppItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public ADHolder inflateHolder (@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        return new ADHolder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
    }

    /**
     * Only reached when items is non-null, because getItemCount reports 0 while it is null. An
     * empty icon address skips the image load.
     */
    public void bindHolder (@NonNull ADHolder holder, int position) {
        final AppItem item = items.get(position);
        if (!TextUtils.isEmpty(item.getIcon())) {
            Picasso.with(context).load(item.getIcon()).into(holder.icon);
        }
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getSubtitle());
        // The listener captures this row's item, so a recycled holder gets a fresh listener on
        // each bind and never opens a stale package.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(item.getPkg());
            }
        });
    }

    private void openMarket(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format(Locale.CHINA, "market://details?id=%s", pkg)));
        // resolveActivity returns null when no installed app handles market links, and the same
        // intent is then pointed at the web page instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse(String.format(Locale.CHINA, "https://play.google.com/store/apps/details?id=%s", pkg)));
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ADHolder instances.
        bindHolder((ADHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

}
