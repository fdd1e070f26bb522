/*
 * Shows a race-day weather forecast in a dialog-styled activity. onCreate reads a serializable
 * list of RaceDayForecast from the "forecast_list" extra and fills the header from the first
 * entry: icon, city and state, Fahrenheit high and low, conditions, humidity and wind. It then
 * puts the list, with duplicates removed, into a grid RecyclerView.
 */
package com.caldario.app.activity.racedetails;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.adapter.WeatherAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RaceDayForecast;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class WeatherDialogActivity extends RagnarActivity {

    private RecyclerView forecastRecyclerView;
    private RecyclerView.Adapter forecastAdapter;
    private GridLayoutManager gridLayoutManager;

    ImageView   currentDayIcon;
    TextView    cityState;
    TextView    currentDayTempHigh;
    TextView    currentDayTempLow;
    TextView    currentDayConditions;
    TextView    currentDayHumidity;
    TextView    currentDayWindSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the dialog by 0.8. The full width, wrapped height and transparent
        // background below let the layout itself appear as a floating card.
        lp.dimAmount = 0.8f;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cityState = findViewById(R.id.weather_city_state);
        currentDayIcon = findViewById(R.id.weather_current_day_icon);
        currentDayTempHigh = findViewById(R.id.weather_current_day_temp_high);
        currentDayTempLow = findViewById(R.id.weather_current_day_temp_low);
        currentDayHumidity = findViewById(R.id.current_day_humidity);
        currentDayWindSpeed = findViewById(R.id.current_day_wind_speed);
        currentDayConditions = findViewById(R.id.weather_current_day_conditions);

        ArrayList<RaceDayForecast> weatherList = (ArrayList<RaceDayForecast>) getIntent().getSerializableExtra("forecast_list");
        // The first forecast is treated as the current day, so the list must hold at least one
        // entry.
        RaceDayForecast currentDayForecast = weatherList.get(0);

        Glide.with(currentDayIcon.getContext())
                .load(currentDayForecast.getIconUrl())
                .centerCrop()
                .crossFade()
                .into(currentDayIcon);
        cityState.setText(currentDayForecast.getCity() + ", " + currentDayForecast.getState());
        currentDayTempHigh.setText(currentDayForecast.getHighFahrenheit() + "º");
        currentDayTempLow.setText(currentDayForecast.getLowFahrenheit() + "º");
        currentDayConditions.setText(currentDayForecast.getConditions());
        // append keeps the label already in the layout and adds the value after it; an average
        // humidity of 60 shows as the label followed by "60%".
        currentDayHumidity.append(currentDayForecast.getAverageHumidity() + "%");
        currentDayWindSpeed.append(currentDayForecast.getAverageWindSpeedMiles() + "mph");


        forecastRecyclerView = findViewById(R.id.weather_rv);
        // The column count uses the list size before duplicates are dropped. Five forecasts with
        // one repeated give five columns for four items.
        gridLayoutManager = new GridLayoutManager(this, weatherList.size());
        forecastRecyclerView.setLayoutManager(gridLayoutManager);

        forecastRecyclerView.setHasFixedSize(true);
        // specify an adapter
        ArrayList<RaceDayForecast> listWithNoDuplicates = new ArrayList<>(new LinkedHashSet<>(weatherList));
        forecastAdapter = new WeatherAdapter(this, listWithNoDuplicates);
        forecastRecyclerView.setAdapter(forecastAdapter);


    }

}
