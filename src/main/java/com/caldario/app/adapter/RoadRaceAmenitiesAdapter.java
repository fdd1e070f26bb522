/*
 * Lists a road race's exchanges as cards, each showing the name, an icon for each available
 * amenity and the opening hours. Tapping a card looks up its exchange by adapter position and
 * opens the exchange detail screen with that exchange as an intent extra.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.activity.findrace.racecourse.RoadRaceExchangeDetailActivity;
import com.caldario.app.datamodel.RoadRaceExchange;

import java.util.ArrayList;

public class RoadRaceAmenitiesAdapter extends RecyclerView.Adapter<RoadRaceAmenitiesAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<RoadRaceExchange> exchangesList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public ImageView imageHasBathroom;
        public ImageView imageHasSleep;
        public ImageView imageHasShower;
        public ImageView imageHasMerch;
        public ImageView imageHasFood;
        public ImageView imageHasMedical;
        public TextView hours;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.exchange_name);
            imageHasBathroom = view.findViewById(R.id.amenities_has_bathroom);
            imageHasSleep = view.findViewById(R.id.amenities_has_sleep);
            imageHasShower = view.findViewById(R.id.amenities_has_shower);
            imageHasMerch = view.findViewById(R.id.amenities_has_merch);
            imageHasFood = view.findViewById(R.id.amenities_has_food);
            imageHasMedical = view.findViewById(R.id.amenities_has_medical);
            hours = view.findViewById(R.id.exchange_hrs);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read from the parent RecyclerView, so the card must be its direct
            // child. The same index then selects from exchangesList, which must still match the
            // list that was bound.
            int itemPosition = ((RecyclerView)view.getParent()).getChildAdapterPosition(view);
            RoadRaceExchange clickedExchange = exchangesList.get(itemPosition);

            Intent exchangeDetailsIntent = new Intent(context, RoadRaceExchangeDetailActivity.class);
            // The whole exchange goes into the intent under "clicked_exchange", so
            // RoadRaceExchange must be a type putExtra accepts, such as Serializable or
            // Parcelable.
            exchangeDetailsIntent.putExtra("clicked_exchange", clickedExchange);
            // The activity is started from the adapter's context, not from the clicked view's
            // context.
            context.startActivity(exchangeDetailsIntent);
        }
    }

    public RoadRaceAmenitiesAdapter(Context context, ArrayList<RoadRaceExchange> exchangesList) {
        this.context = context;
        this.exchangesList = exchangesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_amenities, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RoadRaceExchange exchange = exchangesList.get(position);
        holder.name.setText(exchange.getName());

        // Display the corresponding amenities
        if (exchange.hasBathroom()) {
            // Each icon is set to VISIBLE or GONE on every bind, because a recycled holder still
            // shows the previous exchange's icons. GONE also frees the icon's space, so the
            // remaining icons close up.
            holder.imageHasBathroom.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasBathroom.setVisibility(View.GONE);
        }

        if (exchange.hasSleep()) {
            holder.imageHasSleep.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasSleep.setVisibility(View.GONE);
        }

        if (exchange.hasShower()) {
            holder.imageHasShower.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasShower.setVisibility(View.GONE);
        }

        if (exchange.hasMerch()) {
            holder.imageHasMerch.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasMerch.setVisibility(View.GONE);
        }

        if (exchange.hasFood()) {
            holder.imageHasFood.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasFood.setVisibility(View.GONE);
        }

        if (exchange.hasMedical()) {
            holder.imageHasMedical.setVisibility(View.VISIBLE);
        } else {
            holder.imageHasMedical.setVisibility(View.GONE);
        }

        // Hours show as the opening and closing values joined by " - ", exactly as the exchange
        // stores them.
        holder.hours.setText(exchange.getOpenHrs() + " - " + exchange.getCloseHrs());
    }

    @Override
    public int getItemCount() {
        // One card per exchange, in list order.
        return exchangesList.size();
    }
}
