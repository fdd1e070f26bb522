/*
 * Fills a RecyclerView with tip cards, each showing the title and text of one DidYouKnow from the
 * list given to the constructor. The list is held by reference, so the adapter must be notified
 * after the caller changes it.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.datamodel.DidYouKnow;

import java.util.List;

public class DidYouKnowAdapter extends RecyclerView.Adapter<DidYouKnowAdapter.MyViewHolder> {

    private Context context;
    private List<DidYouKnow> tipList;

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView title;
        public TextView text;

        /**
         * View lookups happen once per inflated card, so each bind only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tip_title);
            text = view.findViewById(R.id.tip_text);
            // A click handler is registered for every card even though onClick has no body.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public DidYouKnowAdapter(Context context, List<DidYouKnow> tips) {
        this.context = context;
        this.tipList = tips;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_did_you_know, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position runs from 0 to getItemCount() minus 1, indexing tipList directly.
        DidYouKnow currentTip = tipList.get(position);
        holder.title.setText(currentTip.getTitle());
        holder.text.setText(currentTip.getText());
    }

    @Override
    public int getItemCount() {
        return tipList.size();
    }
}
