/*
 * Caches the text views of one notice row for a StoreNoticeAdapter list and sends taps anywhere on
 * the row to a ViewClickDispatcher built with this holder and code 5.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.alvorix.shoppass.genkisushi.R;
import app.ui.listeners.ViewClickDispatcher;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final StoreNoticeAdapter adapter;
    public final TextView dateTime;
    public final TextView title;
    public final TextView kind;
    public final TextView unread;

    public NoticeViewHolder(StoreNoticeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.dateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
        // The date view is hidden in every new row. Binding code must make it visible if it is to
        // show.
        this.dateTime.setVisibility(View.GONE);
        this.title = (TextView) itemView.findViewById(R.id.tv_notice_title);
        this.kind = (TextView) itemView.findViewById(R.id.tv_notice_kind);
        this.unread = (TextView) itemView.findViewById(R.id.tv_unread);

        itemView.setOnClickListener(new ViewClickDispatcher(this, 5));
    }
}
