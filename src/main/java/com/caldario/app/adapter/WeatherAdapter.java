/*
 * Shows daily forecasts, one card per RaceDayForecast, with the first card highlighted and a
 * marker on days flagged for the home screen. Each bind fills in the date, the high and low
 * temperatures in Fahrenheit and the conditions text. It also loads the condition icon through
 * Glide from the forecast's URL.
 */
package com.caldario.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.datamodel.RaceDayForecast;

import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.MyViewHolder> {

    /**
     * Kept for ContextCompat.getColor when binding the highlighted row.
     */
    private Context context;
    private List<RaceDayForecast> itemList;

    public WeatherAdapter(Context context, List<RaceDayForecast> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_forecast, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        RaceDayForecast raceDayForecast = itemList.get(position);
        // Row 0 gets the highlight colour; the else branch is needed because a recycled card that
        // once held row 0 would otherwise stay blue.
        if (position == 0) {
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context,R.color.bpBlue));
        } else {
            viewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        // isShowInHome returns a String, and only the exact lowercase text true shows the race day
        // icon; any other value hides it.
        if (raceDayForecast.isShowInHome().equals("true")) {
            viewHolder.isRaceDay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isRaceDay.setVisibility(View.GONE);
        }
        viewHolder.date.setText(raceDayForecast.getDate());
        // The º sign is appended, so a high of 72 shows as 72º.
        viewHolder.temperatureHigh.setText(raceDayForecast.getHighFahrenheit() + "\u00ba");
        viewHolder.temperatureLow.setText(raceDayForecast.getLowFahrenheit() + "\u00ba");
        viewHolder.conditions.setText(raceDayForecast.getConditions());

        // Icons are centre-cropped and cross-faded in; with Glide, a new request into the same
        // ImageView replaces the one left from the row's previous binding.
        Glide.with(viewHolder.conditionsIcon.getContext())
                .load(raceDayForecast.getIconUrl())
                .centerCrop()
                .crossFade()
                .into(viewHolder.conditionsIcon);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

        public LinearLayout container;
        public ImageView isRaceDay;
        public TextView date;
        public ImageView conditionsIcon;
        public TextView temperatureHigh;
        public TextView temperatureLow;
        public TextView conditions;

        public MyViewHolder(View view) {
            super(view);
            // The whole card is registered as the click target for this holder.
            view.setOnClickListener(this);
            container = view.findViewById(R.id.forecast_item_container);
            isRaceDay = view.findViewById(R.id.is_race_day);
            date = view.findViewById(R.id.forecast_date);
            conditionsIcon = view.findViewById(R.id.forecast_conditions_icon);
            temperatureHigh = view.findViewById(R.id.forecast_temp_high);
            temperatureLow = view.findViewById(R.id.forecast_temp_low);
            conditions = view.findViewById(R.id.forecast_conditions);
        }
    }
}
