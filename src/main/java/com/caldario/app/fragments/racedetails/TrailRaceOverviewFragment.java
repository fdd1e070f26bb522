/*
 * Shows a trail race's overview: it fills the banner, logo, cities, date range, day countdown and
 * favourite toggle from the race passed in the arguments, then fetches the race details on a
 * background task. When the details arrive, convertRaceDetailsJson shows the first ad and up to
 * four featured-content tiles, stores the start state and city, and calls loadWeather, which may
 * fetch a forecast that fills the weather card and the list handed to the weather dialog. The
 * fields daysUntilRaceStart, startState and startCity are passed along this chain, so the
 * countdown has to run before the details request, and the details before the weather request.
 * Both background tasks are cancelled in onDestroy.
 */
package com.caldario.app.fragments.racedetails;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.racedetails.WeatherDialogActivity;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.base.FixUtil;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceAd;
import com.caldario.app.datamodel.RaceDayForecast;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.SharedPreferencesUtil;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrailRaceOverviewFragment extends RagnarFragment implements View.OnClickListener,
                                                                         CompoundButton
        .OnCheckedChangeListener {

    /**
     * ButterKnife sets these views in onCreateView through the generated binding class, which
     * assigns the fields directly, so they cannot be private.
     */
    @BindView(R.id.loading_forecast_pb) ProgressBar weatherProgressBar;
    @BindView(R.id.race_home_forecast_city) TextView homeWeatherCity;
    @BindView(R.id.race_home_forecast_temp) TextView homeWeatherTemperature;
    @BindView(R.id.check_weather) FrameLayout checkWeather;
    @BindView(R.id.race_home_forecast_icon) ImageView homeWeatherIcon;
    @BindView(R.id.race_status_tv) TextView raceStatus;
    @BindView(R.id.days_left_container) FrameLayout daysLeftContainer;
    @BindView(R.id.days_progress_bar) ProgressBar daysLeftPb;
    @BindView(R.id.days_left_counter_tv) TextView raceDaysLeftCounter;
    @BindView(R.id.days_left_label_tv) TextView raceDaysLeftLabel;
    @BindView(R.id.are_you_ready_tv) TextView areYourReady;
    @BindView(R.id.plan_trip_tv) TextView planYourTrip;
    @BindView(R.id.race_details_banner) ImageView raceBanner;
    @BindView(R.id.race_details_logo) ImageView raceLogo;
    @BindView(R.id.race_details_start_city) TextView raceStartCity;
    @BindView(R.id.race_details_end_city) TextView raceEndCity;
    @BindView(R.id.race_date_range) TextView raceDateRange;
    @BindView(R.id.feature_content_one) ImageView featuredContentOne;
    @BindView(R.id.feature_content_two) ImageView featuredContentTwo;
    @BindView(R.id.feature_content_three) ImageView featuredContentThree;
    @BindView(R.id.feature_content_four) ImageView featuredContentFour;
    @BindView(R.id.frame_feature_content_one) FrameLayout framefeaturedContentOne;
    @BindView(R.id.frame_feature_content_two) FrameLayout framefeaturedContentTwo;
    @BindView(R.id.frame_feature_content_three) FrameLayout framefeaturedContentThree;
    @BindView(R.id.frame_feature_content_four) FrameLayout framefeaturedContentFour;
    @BindView(R.id.ad_banner) ImageView adBanner;
    @BindView(R.id.register_button) Button registerButton;
    @BindView(R.id.race_overview_is_favorite) ToggleButton isFavorite;

    /**
     * Parsed from the "race_item" argument; every later method reads it, so it has to be set
     * before initViews runs.
     */
    private RaceItemModel race;
    /**
     * startCity and startState are set in convertRaceDetailsJson and then used for the forecast
     * query and for every forecast row.
     */
    private String startCity;
    private String startState;
    private RaceDetailsRequest raceDetailsRequest;
    /**
     * Held so onDestroy can cancel it; it stays null when loadWeather returns early.
     */
    private AsyncTask<String, String, String> raceDayWeatherRequest;
    /**
     * Filled by convertWeatherJson and passed whole to the weather dialog; nothing clears it, so
     * each parse appends to it.
     */
    private ArrayList<RaceDayForecast> forecastList = new ArrayList<>();
    /**
     * The day count as a string from FixUtil.getCountOfDays; loadWeather and convertWeatherJson
     * parse it again, so it has to be an integer string, possibly negative.
     */
    private String daysUntilRaceStart;
    /**
     * Holds every ad parsed from the details response, although only the first one is shown.
     */
    private ArrayList<RaceAd> adsList = new ArrayList<>();
    /**
     * Set by a cast in onAttach, so attaching the fragment to any other activity throws
     * ClassCastException.
     */
    private RaceDetailsActivity activity;

    public TrailRaceOverviewFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_trail_race_overview, container, false);
        ButterKnife.bind(this, view);
        Bundle b = getArguments();
        if (b != null) {
            race = RaceItemModel.toObject(b.getString("race_item"));
            // When the lookup under the race's current language key gives "not_found" in any
            // letter case, the race's own id is used; otherwise the looked-up value becomes
            // _raceId, which also keys the cached details.
            String langValue = util.fetchValue(race.getCurrentLangKey());
            _raceId = langValue.equalsIgnoreCase("not_found") ?
                      race.id : langValue;
        }
        // Runs before the details request so that daysUntilRaceStart is already set when
        // loadWeather reads it.
        initViews();
        // get race details to show them
        raceDetailsRequest = new RaceDetailsRequest();
        // The details URL is built from the race type and _raceId; the body comes back through
        // RaceDetailsRequest.onPostExecute.
        raceDetailsRequest.execute(EndPointGen.getDetails(race.type, _raceId));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the favourite lookup, the preferences write and the fourth tile's click.
        this.activity = (RaceDetailsActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts a running doInBackground, and a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so no views are touched after the fragment is
        // gone.
        if (raceDetailsRequest != null)
            raceDetailsRequest.cancel(true);
        if (raceDayWeatherRequest != null)
            raceDayWeatherRequest.cancel(true);
    }

    private void setDataToViews() {
        // The banner and the logo paths go through FixUtil.fixUrl before Glide loads them;
        // crossFade fades each image in.
        Glide
                .with(raceBanner
                              .getContext()).load(FixUtil
                                                          .fixUrl(race.files
                                                                          .banner))
                .centerCrop().crossFade().into
                (raceBanner);
        raceStartCity.setText(race.start_city);
        raceEndCity.setText(race.end_city);
        Glide.with(raceLogo.getContext()).load(FixUtil.fixUrl(race.logo)).fitCenter().crossFade()
                .into(raceLogo);

        String[] formattedDateRaceOverview =
                FixUtil.formatDateRaceOverview(race.start_date, race.end_date);
        // formatDateRaceOverview returns two parts; when the second is empty only the first is
        // shown, e.g. {"Jun 3", ""} gives "Jun 3" and {"Jun 3", "Jun 4"} gives "Jun 3 - Jun 4".
        raceDateRange.setText(formattedDateRaceOverview[0] + (formattedDateRaceOverview[1].isEmpty
                                                              () ? "" :
                                                              " - " + formattedDateRaceOverview[1])
                             );
    }

    private void calculateDaysUntilRaceStarts() {
        // Today's date is formatted as yyyy-MM-dd in the default locale and passed, with the race
        // start and end dates, to getCountOfDays, which returns the count as a string.
        String nowFormatted = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format
                (Calendar.getInstance().getTime());
        String daysLeft = FixUtil.getCountOfDays(race.start_date, race.end_date, nowFormatted);
        // The singular label is set only for exactly "1"; every other count keeps the label text
        // from the layout.
        if (daysLeft.equals("1")) {
            raceDaysLeftCounter.setText(daysLeft);
            raceDaysLeftLabel.setText(R.string.day);
        } else {
            raceDaysLeftCounter.setText(daysLeft);
        }
        // With a max of 100 the progress equals the day count: 30 days left fills 30% of the bar,
        // and any count above 100 is clamped to a full bar.
        daysLeftPb.setMax(100);
        daysUntilRaceStart = daysLeft;
        // Integer.valueOf throws NumberFormatException if the count is not an integer string.
        int daysPart = Integer.valueOf(daysLeft);
        // A negative count means the race is over and zero means it is running; both hide the
        // countdown (INVISIBLE keeps its space) and set the status text instead.
        if (daysPart < 0) {
            daysLeftContainer.setVisibility(View.INVISIBLE);
            raceStatus.setText(R.string.race_finished);
        } else if (daysPart == 0) {
            daysLeftContainer.setVisibility(View.INVISIBLE);
            raceStatus.setText(R.string.event_happening);
        } else {
            daysLeftPb.setProgress(daysPart);
        }
    }

    private void initViews() {
        // The checked state is set before the listener is attached, so this first setChecked does
        // not write to preferences.
        isFavorite.setChecked(race.isFavorited(activity));
        isFavorite.setOnCheckedChangeListener(this);
        registerButton.setOnClickListener(this);
        // Sets daysUntilRaceStart, which loadWeather and convertWeatherJson read later.
        calculateDaysUntilRaceStarts();
        setDataToViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle writes the new state at once under the race's favourite key.
        SharedPreferencesUtil.getInstance(activity).save(isChecked, race.getFavoriteKey());
    }

    private void convertRaceDetailsJson(String result) {
        try {
            // Only the "data" object is read; a missing "data" or "start_state" throws
            // JSONException, which skips the ads, the tiles and the weather.
            JSONObject data = new JSONObject(result).getJSONObject("data");
            startState = data.getString("start_state");
            // The city comes from the race model, while the state comes from the response.
            startCity = race.start_city;
            // Runs before the tiles; getAdsFromJson catches its own failures, so a bad ads block
            // does not stop the tiles or the weather.
            getAdsFromJson(data);
            // optJSONArray gives null when the key is missing or is not an array, and then every
            // tile stays hidden.
            JSONArray featuredArray = data.optJSONArray("featured_content");
            if (featuredArray != null) {
                // The item index picks the tile, and items past the fourth match no case and are
                // ignored. A missing "details", "image" or "url" in any item throws and ends the
                // loop, so the weather is not loaded.
                for (int i = 0; i < featuredArray.length(); i++) {
                    JSONObject featuredContent = featuredArray.getJSONObject(i);
                    String imageUrl = featuredContent.getJSONObject("details").getString("image");
                    // Declared final so the click listener can capture it; each tile opens its own
                    // URL after fixUrl.
                    final String urlOfContent = featuredContent.getJSONObject("details").getString("url");
                    String url = FixUtil.fixUrl(imageUrl);
                    switch (i) {
                        case 0:
                            // The first three tiles use fitCenter with an override of 600 by 170
                            // pixels; the fourth uses centerCrop with no override.
                            Glide.with(featuredContentOne
                                               .getContext()).load(url).fitCenter().override(600,
                                                                                             170)
                                    .crossFade().into(featuredContentOne);

                            // A frame is made visible only when the response has an item for its
                            // slot; the other frames keep their layout visibility.
                            framefeaturedContentOne.setVisibility(View.VISIBLE);
                            featuredContentOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Coordinator.openInAppBrowser(getActivity(), FixUtil.fixUrl
                                            (urlOfContent));
                                }
                            });
                            break;
                        case 1:
                            Glide
                                    .with(featuredContentTwo
                                                  .getContext()).load(url).fitCenter().override
                                    (600, 170)
                                    .crossFade().into(featuredContentTwo);
                            framefeaturedContentTwo.setVisibility(View.VISIBLE);
                            featuredContentTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Coordinator.openInAppBrowser(getActivity(), FixUtil.fixUrl
                                            (urlOfContent));
                                }
                            });
                            break;
                        case 2:
                            Glide.with(featuredContentThree
                                               .getContext()).load(url)
                                    .fitCenter().override(600, 170)
                                    .crossFade().into(featuredContentThree);
                            framefeaturedContentThree.setVisibility(View.VISIBLE);
                            featuredContentThree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Coordinator.openInAppBrowser(getActivity(), FixUtil.fixUrl
                                            (urlOfContent)
                                                                );
                                }
                            });
                            break;
                        case 3:
                            Glide.with(featuredContentFour
                                               .getContext()).load(url).fitCenter().centerCrop()
                                    .crossFade().into(featuredContentFour);
                            framefeaturedContentFour.setVisibility(View.VISIBLE);
                            featuredContentFour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The fourth tile passes the stored activity, where the other
                                    // tiles pass getActivity().
                                    Coordinator.openInAppBrowser(activity, FixUtil
                                            .fixUrl(urlOfContent));
                                }
                            });
                            break;
                    }
                }

            }
            // Called only after a successful parse, because the forecast query needs startState.
            loadWeather();
        } catch (JSONException e) {
            e.printStackTrace();
            // No weather request is made after a parse failure, so the spinner is hidden here.
            weatherProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * As the road overview: the forecast is asked for only when the day count is 0..6 (the race
     * is running or starts within the forecast's seven days).
     */
    private void loadWeather() {
        // Parses the count stored by calculateDaysUntilRaceStarts.
        int days = Integer.valueOf(daysUntilRaceStart);
        if (days < 0 || days > 6) {
            weatherProgressBar.setVisibility(View.INVISIBLE);
            return;
        }
        // The query path ends in state/city.json with only spaces replaced by %20; no other
        // characters are encoded, e.g. "New Mexico" and "Santa Fe" give
        // "New%20Mexico/Santa%20Fe.json".
        raceDayWeatherRequest = new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Sends a GET with no body and passes the result to onPostExecute unchanged.
                return BackEndManager.sendRequest(params[0], "GET", null);
            }

            @Override
            protected void onPostExecute(String result) {
                // The spinner is hidden before parsing, so it goes away even when parsing fails.
                weatherProgressBar.setVisibility(View.INVISIBLE);
                convertWeatherJson(result);
            }
        }.execute("http://api.wunderground.com/api/" + getString(R.string.weather_api_key)
                + "/forecast7day/q/" + startState.replaceAll(" ", "%20") + "/"
                + startCity.replaceAll(" ", "%20") + ".json");
    }

    /**
     * Keeps the Thursday-Sunday days (as many as the road overview keeps) and fills the weather card
     * from the race's start day, which also makes the card open the forecast list.
     */
    private void convertWeatherJson(String result) {
        try {
            // The "txt_forecast" date is copied into every row as the update time.
            JSONObject forecast = new JSONObject(result).getJSONObject("forecast");
            String updated = forecast.getJSONObject("txt_forecast").getString("date");
            JSONArray days = forecast.getJSONObject("simpleforecast").getJSONArray("forecastday");
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                JSONObject date = day.getJSONObject("date");
                // Builds yyyy-MM-dd with a two-digit month and day, e.g. month 6 and day 3 end in
                // "-06-03", so that it can be compared with race.start_date.
                String apiDate = String.format(Locale.US, "%s-%02d-%02d", date.getString("year"),
                        date.getInt("month"), date.getInt("day"));
                JSONObject high = day.getJSONObject("high"), low = day.getJSONObject("low");
                JSONObject ave = day.getJSONObject("avewind"), max = day.getJSONObject("maxwind");
                // The first argument is "true" only for the day that matches the start date; the
                // empty strings fill fields that this response does not provide.
                RaceDayForecast dayForecast = new RaceDayForecast(apiDate.equals(race.start_date) ? "true" : "",
                        day.getString("period"), startCity, startState,
                        date.getString("weekday_short") + " " + date.getString("day"), day.getString("icon_url"),
                        high.getString("fahrenheit"), high.getString("celsius"), low.getString("fahrenheit"),
                        low.getString("celsius"), day.getString("conditions"), updated, ave.getString("kph"),
                        ave.getString("mph"), ave.getString("dir"), ave.getString("degrees"), max.getString("kph"),
                        max.getString("mph"), max.getString("dir"), max.getString("degrees"), "", "",
                        day.getString("avehumidity"), "");
                // The card is filled only for the start day; if no day matches, the card keeps its
                // layout contents and never gets its click listener, so it cannot open the dialog.
                if (dayForecast.isShowInHome().equals("true")) {
                    Glide.with(homeWeatherIcon.getContext()).load(dayForecast.getIconUrl()).centerCrop()
                            .crossFade().into(homeWeatherIcon);
                    homeWeatherCity.setText(startCity);
                    // Shows the high and the low in Fahrenheit, e.g. "75º/55º F".
                    homeWeatherTemperature.setText(dayForecast.getHighFahrenheit() + "º/"
                            + dayForecast.getLowFahrenheit() + "º F");
                    checkWeather.setOnClickListener(this);
                }
                // Only days whose full weekday name is Thursday through Sunday are kept, in
                // response order.
                if (date.getString("weekday").matches("Thursday|Friday|Saturday|Sunday")) {
                    forecastList.add(dayForecast);
                    // Stops once the list has at least two entries and more entries than the day
                    // count with any minus sign removed, e.g. a count of 3 stops at the fourth
                    // kept day, and a count of 0 stops at the second.
                    if (forecastList.size() > 1
                            && forecastList.size() > Integer.valueOf(daysUntilRaceStart.replaceAll("-", ""))) break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getAdsFromJson(JSONObject data) {
        try {
            // getJSONArray throws when "ads" is missing; the catch below then leaves the banner
            // hidden, and any ads parsed before a failing one stay in adsList without being shown.
            JSONArray adsArray = data.getJSONArray("ads");
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject ad = adsArray.getJSONObject(i);
                String id = ad.getString("id");
                String race_id = ad.getString("race_id");
                String ad_id = ad.getString("ad_id");
                JSONObject adStart = ad.getJSONObject("start");
                JSONObject adEnd = ad.getJSONObject("end");
                String sort = ad.getString("sort");
                JSONObject adDetails = ad.getJSONObject("details");
                String adName = adDetails.getString("name");
                String adUrl = adDetails.getString("url");
                String adImage = adDetails.getString("image");
                String adBanner = adDetails.getString("banner");


                RaceAd raceAd = new RaceAd(id,
                                           race_id,
                                           ad_id,
                                           adStart.getString("date"),
                                           adStart.getString("time"),
                                           adEnd.getString("date"),
                                           adEnd.getString("time"),
                                           adName,
                                           adUrl,
                                           adImage,
                                           adBanner);
                adsList.add(raceAd);
            }
            // Only the first ad is shown; its banner URL is loaded as given, without fixUrl.
            if (adsList.size() > 0) {
                final RaceAd adToDisplay = adsList.get(0);
                String bannerAd = adToDisplay.getBannerUrl();
                adBanner.setVisibility(View.VISIBLE);
                Glide.with(adBanner.getContext()).load(bannerAd).centerCrop().fitCenter().crossFade
                        ()
                        .into(adBanner);
                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the ad's URL in the in-app browser.
                        Coordinator.openInAppBrowser(getActivity(), adToDisplay.getUrl());
                    }
                });

            }
        } catch (Exception e) {
            // Any failure, JSON or otherwise, ends ad parsing with no further action, and the
            // caller goes on to the featured content.
            e.toString();
        }
    }

    /**
     * True when the strings differ; a null currentData throws NullPointerException.
     */
    boolean mustUpdateWithNewData(String currentData, String newData) {
        return !currentData.equals(newData);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; the register button opens the registration URL after
        // fixUrl.
        if (view.getId() == registerButton.getId()) {
            String fixedRegistrationUrl = FixUtil.fixUrl(race.registration_url);
            Coordinator.openInAppBrowser(getActivity(), fixedRegistrationUrl);
        } else if (view.getId() == checkWeather.getId()) {
            Intent weatherDialog = new Intent(getActivity(), WeatherDialogActivity.class);
            // The list goes through the Serializable overload of putExtra, so every
            // RaceDayForecast in it has to be serializable when the intent is marshalled.
            weatherDialog.putExtra("forecast_list", forecastList);
            getActivity().startActivity(weatherDialog);
        }
    }


    /**
     * Fetches the details URL over HttpURLConnection, stores the body in the request cache, and
     * hands it to convertRaceDetailsJson on the main thread.
     */
    private class RaceDetailsRequest extends AsyncTask<String, String, String> {

        JSONObject jsonObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                // 15 seconds each for the connect and the read; a timeout is an IOException and
                // gives a null result.
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.connect();

                // An HTTP error status makes getInputStream throw an IOException, so error bodies
                // are never read and the result is null.
                InputStream inputStream = urlConnection.getInputStream();
                // InputStreamReader uses the platform default charset.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so "\n" is added back after every line,
                    // including the last.
                    buffer.append(line).append("\n");
                }
                // The comparison is against an empty string, so any non-empty body is stored and
                // returned, and an empty body returns "" without storing anything.
                String oldData = "";
                String newData = buffer.toString();
                if (mustUpdateWithNewData(oldData, newData)) {
                    // Stored under the details cache key for the same race type and _raceId as the
                    // request.
                    ReadWriteManager.storeRequest(getActivity(),
                                                  EndPointGen.getDetailsCacheKey(race.type,
                                                                                 _raceId),
                                                  newData);
                    return buffer.toString();
                } else {
                    return "";
                }

            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the connection is released and the reader closed even
                // after an exception.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception.
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // Both null (failure) and "" (nothing read) skip parsing and stop the weather spinner.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        if (!result.isEmpty()) {
                            convertRaceDetailsJson(result);
                            return;
                        }
                    }
                    weatherProgressBar.setVisibility(View.INVISIBLE);
                }
            });

        }
    }
}
