/*
 * Shows each race as a card with its tile image, name and start year, and opens
 * RaceDetailsActivity on the photos tab when a card is tapped. onBindViewHolder fills a holder
 * from itemList by position. The click handler walks up from the tapped layout to the card and
 * asks the RecyclerView for its adapter position to find the race again. The fields raceId,
 * raceType, raceNameString, tileUrlString and tileUrl are rewritten on every bind, so they hold
 * only the last bound row.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.datamodel.Race;

import java.util.List;
import java.util.regex.Pattern;

public class AlbumRacesAdapter extends RecyclerView.Adapter<AlbumRacesAdapter.MyViewHolder> {

    private boolean displayDistance = false;

    private List<Race> itemList;

    private Context context;
    Uri tileUrl;

    String raceId = "";
    String raceType = "";
    String raceNameString = "";
    String tileUrlString = "";

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout raceDetailsListener;
        public TextView raceName;
        public ImageView raceImage;
        public TextView raceYear;

        public MyViewHolder(View view) {
            super(view);
            raceDetailsListener = view.findViewById(R.id.race_details_listener);
            raceName = view.findViewById(R.id.race_name);
            raceImage = view.findViewById(R.id.race_image);
            raceYear = view.findViewById(R.id.race_year);
            raceDetailsListener.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The tapped layout sits in a FrameLayout inside the CardView that RecyclerView holds
            // as the item view, and these casts depend on that nesting.
            FrameLayout cardViewParent = (FrameLayout) v.getParent();
            CardView cv = (CardView) cardViewParent.getParent();
            // If the card is no longer laid out, the position is -1 and itemList.get throws. That
            // error is caught and logged, so the tap does nothing.
            try {

                RecyclerView parent = (RecyclerView) cv.getParent();
                int itemPos = parent.getChildAdapterPosition(cv);

                Race race = itemList.get(itemPos);

                Intent intent = new Intent(context, RaceDetailsActivity.class);
                intent.putExtra("clicked_race", race);
                intent.putExtra("open_in_photos_tab", true);
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    public AlbumRacesAdapter(Context context, List<Race> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    public AlbumRacesAdapter(Context context, List<Race> itemList, boolean displayDistance) {
        this.itemList = itemList;
        this.context = context;
        this.displayDistance = displayDistance;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's XML layout parameters are not
        // applied and RecyclerView supplies its defaults.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_album_race, null);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Race race = itemList.get(position);
        raceId = race.getRaceId();
        raceType = race.getRaceType();
        raceNameString = race.getRaceName();
        tileUrlString = race.getRaceTileUrl();

        // The start date is split on a literal hyphen, so 2019-06-15 shows 2019, and a date with
        // no hyphen shows whole.
        String[] parts = race.getStartDate().split(Pattern.quote("-"));

        String raceYearString = "";
        try {
            raceYearString = parts[0];
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        holder.raceYear.setText(raceYearString);
        holder.raceName.setText(raceNameString);
        tileUrl = Uri.parse(
                (tileUrlString.contains("://") ? "" : "https:") + tileUrlString.replaceAll(" ", "%20"));

        Glide.with(holder.raceImage.getContext()).load(tileUrl).centerCrop().crossFade().into(holder.raceImage);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
