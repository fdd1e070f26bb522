/*
 * Binds a list of notification items to card rows showing a title, subtitle, content preview,
 * elapsed time and an unread marker. The marker's visibility is decided at bind time from a value
 * stored under the item's id through ReadWriteManager, and only the exact text "read" hides it.
 * Each MyViewHolder listens for taps on its whole row and maps the tapped view back to an adapter
 * position before reading the item.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.datamodel.NotificationItem;
import com.caldario.app.util.storage.ReadWriteManager;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;

    private List<NotificationItem> itemList;


    public NotificationAdapter(Context context, List<NotificationItem> itemList) {
        this.itemList = itemList;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_notification, null);
        return new MyViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both visibility branches below run on every bind because a recycled row may still carry
        // the marker state of the item it showed before; INVISIBLE keeps the marker's space so
        // text lines up in read and unread rows.
        NotificationItem item = itemList.get(position);

        // hide the unread marker for notifications that were already opened
        if (ReadWriteManager.getSavedRequest(context, item.getId(), "").equals("read"))
            holder.isNotificationRead.setVisibility(View.INVISIBLE);
        else
            holder.isNotificationRead.setVisibility(View.VISIBLE);

        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        holder.content.setText(item.getContent());
        // The elapsed-time text is set only when the row is bound, so on screen it changes only
        // when the row is bound again.
        holder.date.setText(item.getTimeElapsedUntilNow());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View isNotificationRead;
        public TextView title;
        public TextView subTitle;
        public TextView date;
        public TextView content;

        /**
         * The holder is its own click listener, so one listener object per row serves whatever
         * item is bound to it.
         */
        public MyViewHolder(View view) {
            super(view);
            isNotificationRead = view.findViewById(R.id.is_notification_read);
            title = view.findViewById(R.id.notification_title);
            subTitle = view.findViewById(R.id.notification_sub_title);
            date = view.findViewById(R.id.notification_date);
            content = view.findViewById(R.id.notification_content_preview);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row's parent must be the RecyclerView. getChildAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the adapter is updating, and such a tap is
            // ignored.
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            int position = recyclerView.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;

            NotificationItem item = itemList.get(position);
        }
    }
}
