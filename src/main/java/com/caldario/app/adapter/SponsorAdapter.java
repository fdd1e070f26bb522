/*
 * Shows sponsor logos in a RecyclerView, loading each logo with Glide from its URL after it goes
 * through FixUtil.fixUrl. A tap looks up the sponsor by the tapped view's adapter position and
 * opens its URL, also passed through fixUrl, in the in-app browser through Coordinator.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.base.FixUtil;
import com.caldario.app.datamodel.Sponsor;
import com.caldario.app.util.Coordinator;

import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.MyViewHolder> {

    private List<Sponsor> sponsorList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView partnerLogo;

        public MyViewHolder(View view) {
            super(view);
            partnerLogo = view.findViewById(R.id.partner_logo);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            RecyclerView recyclerView = (RecyclerView) view.getParent();
            // The position is read at click time rather than stored at bind time, so it reflects
            // the row's current place in the list.
            int position = recyclerView.getChildAdapterPosition(view);

            // item clicked
            Sponsor sponsorItem = sponsorList.get(position);

            // launch in app browser
            Coordinator.openInAppBrowser(view.getContext(), FixUtil.fixUrl(sponsorItem.getUrl()));
        }
    }

    public SponsorAdapter(List<Sponsor> sponsorList) {
        this.sponsorList = sponsorList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_partner, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        Sponsor sponsor = sponsorList.get(pos);
        Context context = holder.partnerLogo.getContext();

        // crossFade fades the loaded logo in rather than swapping it in at once.
        Glide.with(context).load(FixUtil.fixUrl(sponsor.getLogoUrl())).crossFade().into(holder.partnerLogo);
    }

    @Override
    public int getItemCount() {
        return sponsorList.size();
    }
}
