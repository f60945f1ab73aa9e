/*
 * Holds the icon, title and content views of one ad row, found by id once when the row is created,
 * so ADAdapter can fill them on every bind without searching again.
 */
package quatalix.info.idcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import check.cek.ktp.R;

public class ADHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title, content;

    public ADHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
        content = (TextView) itemView.findViewById(R.id.content);
    }
}
