/*
 * Shows the overview tab for one race: it reads the race passed as a JSON string in the fragment
 * arguments, fills the banner, logo, cities, date range and a days-left countdown, then fetches
 * race details in the background. The details response supplies featured content tiles, ads and
 * the start state, and when the race starts within 0 to 6 days it starts a second background
 * request for a 7-day forecast. The parsed forecast fills the home weather widget and a list that
 * is handed to a dialog activity. Both tasks are started from the view setup path and cancelled in
 * onDestroy. Shared fields such as daysUntilRaceStart, startState and startCity are written by
 * earlier steps and read by later ones, so the order of the calls matters.
 */
package com.caldario.app.fragments.racedetails;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.caldario.app.base.FixUtil;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceAd;
import com.caldario.app.datamodel.RaceDayForecast;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.RL;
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
 * Acts as its own click listener for the register button and weather box, and as the
 * checked-change listener for the favorite toggle, so onClick and onCheckedChanged tell callers
 * apart by view id or by being the only source.
 */
public class RaceOverviewFragment
        extends RagnarFragment
        implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * All bound views are injected by ButterKnife.bind in onCreateView and cannot be touched
     * before that call.
     */
    @BindView(R.id.race_details_banner)     ImageView raceBanner;
    @BindView(R.id.race_details_logo)       ImageView raceLogo;
    @BindView(R.id.register_button)         Button    registerButton;
    @BindView(R.id.race_details_start_city) TextView  raceStartCity;
    @BindView(R.id.race_details_end_city)   TextView  raceEndCity;
    @BindView(R.id.days_left_counter_tv)    TextView  raceDaysLeftCounter;
    @BindView(R.id.days_left_label_tv)      TextView  raceDaysLeftLabel;
    @BindView(R.id.days_progress_bar)       ProgressBar daysLeftPb;
    @BindView(R.id.feature_content_one)     ImageView   featuredContentOne;
    @BindView(R.id.feature_content_two)     ImageView   featuredContentTwo;
    @BindView(R.id.feature_content_three)   ImageView   featuredContentThree;
    @BindView(R.id.feature_content_four)    ImageView   featuredContentFour;

    @BindView(R.id.frame_feature_content_one)   FrameLayout frameFeatureOne;
    @BindView(R.id.frame_feature_content_two)   FrameLayout frameFeatureTwo;
    @BindView(R.id.frame_feature_content_three) FrameLayout frameFeatureThree;
    @BindView(R.id.frame_feature_content_four)  FrameLayout frameFeatureFour;
    @BindView(R.id.race_overview_is_favorite)   ToggleButton isFavorite;
    @BindView(R.id.race_status_tv)              TextView    raceStatus;
    @BindView(R.id.days_left_container)         FrameLayout daysLeftContainer;

    @BindView(R.id.are_you_ready_tv)           TextView  areYourReady;
    @BindView(R.id.plan_trip_tv)               TextView  planYourTrip;
    @BindView(R.id.ad_banner)                  ImageView adBanner;

    @BindView(R.id.race_home_forecast_icon)     ImageView homeWeatherIcon;
    @BindView(R.id.race_home_forecast_city)     TextView  homeWeatherCity;
    @BindView(R.id.race_home_forecast_temp)     TextView  homeWeatherTemperature;
    @BindView(R.id.check_weather)               FrameLayout checkWeather;

    @BindView(R.id.loading_forecast_pb) ProgressBar weatherProgressBar;

    @BindView(R.id.race_date_range) TextView raceDateRange;

    /**
     * Race model parsed from the "race_item" argument; nearly every method reads it, so it must be
     * set before initViews runs.
     */
    private RaceItemModel 		              race;
    /**
     * Host activity cast in onAttach; used as the Context for preferences, colors, drawables and
     * starting activities.
     */
    private RaceDetailsActivity               activity;
    /**
     * Day count kept as the string from FixUtil.getCountOfDays; the details and weather parsers
     * turn it back into an int to decide whether to fetch and when to stop collecting forecast
     * days.
     */
    private String                            daysUntilRaceStart;
    private RaceDetailsRequest 	              raceDetailsRequest;
    private RaceDayWeatherRequest             raceDayWeatherRequest;
    /**
     * Filled from the details response and used both to build the weather URL and to tag each
     * parsed forecast day.
     */
    private String startState;
    private String startCity;

    /**
     * Thursday-to-Sunday forecast days collected by convertWeatherJson and passed whole to the
     * weather dialog.
     */
    private ArrayList<RaceDayForecast> forecastList = new ArrayList<>();
    /**
     * Ads parsed from the details response; only the first entry is shown as the banner.
     */
    private ArrayList<RaceAd>          adsList      = new ArrayList<>();


    private boolean isDev = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_overview, container, false);
        ButterKnife.bind(this, view);

        // race is only assigned when arguments exist, and the later steps all read it, so the
        // fragment expects a "race_item" argument.
        Bundle bundle = getArguments();
        if (bundle != null) {
            race = RaceItemModel.toObject(bundle.getString("race_item"));
            // A stored value under the race's language key takes priority over the model id; the
            // literal "not_found" result means nothing is stored, so the model id is used instead.
            String raceId = util.fetchValue(race.getCurrentLangKey());
            if (!raceId.equalsIgnoreCase("not_found")) {
                _raceId = raceId;
            } else {
                _raceId = race.id;
            }

        }
        Log.e("Selected Race", "Id is : " + _raceId);

        // initViews must run before the request starts, because it computes daysUntilRaceStart,
        // which convertRaceDetailsJson reads once the response arrives.
        initViews();

        raceDetailsRequest = new RaceDetailsRequest();
        // The endpoint is chosen by race type and the resolved id; the same pair builds the cache
        // key inside the task.
        raceDetailsRequest.execute(EndPointGen.getDetails(race.type, _raceId));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView in the fragment lifecycle, so activity is already set
        // when initViews uses it.
        this.activity = (RaceDetailsActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a finished task from running onPostExecute, which would otherwise touch
        // views and the activity after the fragment is destroyed.
        if (raceDetailsRequest != null) {
            raceDetailsRequest.cancel(true);
        }
        if (raceDayWeatherRequest != null) {
            raceDayWeatherRequest.cancel(true);
        }

    }

    private void setDataToViews() {
        // Banner and logo URLs go through FixUtil.fixUrl before loading, the same as featured
        // content and registration links.
        Glide.with(raceBanner.getContext())
                .load(FixUtil.fixUrl(race.files.banner)).centerCrop().crossFade().into(raceBanner);
        Glide.with(raceLogo.getContext())
                .load(FixUtil.fixUrl(race.logo)).fitCenter().crossFade().into(raceLogo);

        raceStartCity.setText(race.start_city);
        raceEndCity.setText(race.end_city);

        String[] formattedDates = FixUtil.formatDateRaceOverview(race.start_date, race.end_date);
        // The second formatted part is optional: parts "A" and "B" show "A - B", while "A" and an
        // empty string show just "A".
        raceDateRange.setText(formattedDates[0].concat(formattedDates[1].isEmpty() ? "" : " - ".concat(formattedDates[1])));
    }


    private void calculateDaysUntilRaceStarts() {

        Calendar         cal;
        String           currentDate;
        SimpleDateFormat dateFormat;
        String           countOfDaysUntilStart;

        //get the current date
        cal = Calendar.getInstance();

        // The current date is formatted as yyyy-MM-dd so it can be compared with race.start_date
        // and race.end_date inside getCountOfDays.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        currentDate = dateFormat.format(cal.getTime());

        // The result is a numeric string that may be negative once the race is over; it is parsed
        // with Integer.valueOf below and again in the parsers.
        countOfDaysUntilStart = FixUtil.getCountOfDays(race.start_date, race.end_date, currentDate);

        // Only an exact count of one switches the label to the singular string; every other count
        // keeps the label set in the layout.
        if (countOfDaysUntilStart.equals("1")) {
            raceDaysLeftCounter.setText(countOfDaysUntilStart);
            raceDaysLeftLabel.setText(R.string.day);
        } else {
            raceDaysLeftCounter.setText(countOfDaysUntilStart);
        }


        int countOfDaysUntilStartInt;
        // With a maximum of 100 the ring fills in proportion to days left: 25 days shows a quarter
        // ring, and any count above 100 is clamped by ProgressBar to a full ring.
        daysLeftPb.setMax(100);
        daysUntilRaceStart = countOfDaysUntilStart;
        countOfDaysUntilStartInt = Integer.valueOf(countOfDaysUntilStart);

        // Negative means the race has ended and zero means it starts today; both hide the
        // countdown and show a status text instead, leaving the progress unset.
        if (countOfDaysUntilStartInt < 0) {
            daysLeftContainer.setVisibility(View.INVISIBLE);
            raceStatus.setText(R.string.race_finished);

        } else if (countOfDaysUntilStartInt == 0) {  //start date is today
            daysLeftContainer.setVisibility(View.INVISIBLE);
            raceStatus.setText(R.string.event_happening);

        } else {
            daysLeftPb.setProgress(countOfDaysUntilStartInt);
        }
    }

    private void updateUIForTrail() {
        // Only the "trail" type restyles the countdown ring and headings; other types keep the
        // layout defaults.
        if (race.type.equals("trail")) {
            daysLeftPb.setBackgroundResource(R.drawable.trail_details_circle_shape);
            daysLeftPb.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.trail_details_circle_progress_bar));
            raceDaysLeftCounter.setTextColor(ContextCompat.getColor(activity, R.color.trailDetailColor));
            raceDaysLeftLabel.setTextColor(ContextCompat.getColor(activity, R.color.trailDetailColor));
            areYourReady.setTextColor(ContextCompat.getColor(activity, R.color.trailDetailColor));
            planYourTrip.setTextColor(ContextCompat.getColor(activity, R.color.trailDetailColor));
        }
    }

    private void initViews() {
        //initialize the isFavorite toggle button
        isFavorite.setChecked(race.isFavorited(activity));
        isFavorite.setOnCheckedChangeListener(this);
        registerButton.setOnClickListener(this);
        updateUIForTrail();
        // Must run before any details response is parsed, since it assigns daysUntilRaceStart.
        calculateDaysUntilRaceStarts();
        setDataToViews();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle writes the new checked state under the race's favorite key, the same key
        // isFavorited reads when the view is set up.
        SharedPreferencesUtil.getInstance(activity).save(isChecked, race.getFavoriteKey());
    }




    /**
     * Parses the details response, fills featured content and ads, and then decides whether to
     * request the weather. A JSONException before the weather step stops the weather spinner.
     */
    private void convertRaceDetailsJson(String results) {

        try {
            JSONObject rootObject = new JSONObject(results);
            JSONObject dataObj;

            // A missing "data" object or "start_state" throws JSONException, which jumps to the
            // outer catch and skips featured content, ads and weather.
            dataObj    = rootObject.getJSONObject("data");
            startState = dataObj.getString("start_state");
            // The city comes from the race model rather than the response, so the weather query
            // combines server state with local city.
            startCity  = race.start_city;

            JSONArray featuredContentJsonArray;

            // A missing or non-array "featured_content" is treated as no content rather than an
            // error.
            try {
                featuredContentJsonArray = dataObj.getJSONArray("featured_content");
            } catch (Exception e) {
                featuredContentJsonArray = null;
            }

            JSONObject jsonObject;
            JSONObject details;

            String imageUrl;

            // Ads are parsed before the featured loop, so a bad featured item cannot prevent the
            // ad banner from showing.
            getAdsFromJson(dataObj);

            if (featuredContentJsonArray != null) {
                // Each item needs a "details" object with "image" and "url"; a missing key throws
                // and ends the loop, and the weather step is then skipped too.
                for (int i = 0; i < featuredContentJsonArray.length(); i++) {

                    jsonObject = featuredContentJsonArray.getJSONObject(i);

                    details = jsonObject.getJSONObject("details");

                    imageUrl = details.getString("image");
                    final String urlOfContent = details.getString("url");

                    String fixedUrl = FixUtil.fixUrl(imageUrl);

                    // Items map by index to the four fixed slots, each made visible only when
                    // filled; items past the fourth match no case and are ignored.
                    switch (i) {
                        case 0:
                            Glide.with(featuredContentOne.getContext())
                                    .load(fixedUrl)
                                    .fitCenter()
                                    .centerCrop()
                                    .crossFade()
                                    .into(featuredContentOne);

                            frameFeatureOne.setVisibility(View.VISIBLE);

                            featuredContentOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Coordinator.openInAppBrowser(activity, FixUtil.fixUrl(urlOfContent));
                                }
                            });
                            break;
                        case 1:
                            Glide.with(featuredContentTwo.getContext())
                                    .load(fixedUrl)
                                    .fitCenter()
                                    .crossFade()
                                    .into(featuredContentTwo);

                            frameFeatureTwo.setVisibility(View.VISIBLE);
                            featuredContentTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Coordinator.openInAppBrowser(activity, FixUtil.fixUrl(urlOfContent));
                                }
                            });
                            break;
                        case 2:
                            Glide.with(featuredContentThree.getContext())
                                    .load(fixedUrl)
                                    .fitCenter()
                                    .centerCrop()
                                    .crossFade()
                                    .into(featuredContentThree);

                            frameFeatureThree.setVisibility(View.VISIBLE);
                            featuredContentThree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Coordinator.openInAppBrowser(activity, FixUtil.fixUrl(urlOfContent));
                                }
                            });
                            break;
                        case 3:
                            Glide.with(featuredContentFour.getContext())
                                    .load(fixedUrl)
                                    .fitCenter()
                                    .centerCrop()
                                    .crossFade()
                                    .into(featuredContentFour);

                            frameFeatureFour.setVisibility(View.VISIBLE);
                            featuredContentFour.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Coordinator.openInAppBrowser(activity, FixUtil.fixUrl(urlOfContent));
                                }
                            });
                            break;
                    }
                }
            } else {
                RL.shared.logDebugMessage("Featured content is null");
            }

            //make a call to the weather API
            //if countOfDaysUntilStart is between 0 and 6 (inclusive), so the 7-day forecast holds the start day
            if (Integer.valueOf(daysUntilRaceStart) >= 0 && Integer.valueOf(daysUntilRaceStart) <= 6) {

                // Spaces in state and city are replaced by %20 so names with spaces form valid
                // path segments; the key comes from string resources.
                raceDayWeatherRequest =
                        (RaceDayWeatherRequest) new RaceDayWeatherRequest()
                                .execute("http://api.wunderground.com/api/"
                                        + activity.getResources().getString(R.string.weather_api_key)
                                        + "/forecast7day/q/"
                                        + startState.replaceAll(" ", "%20")
                                        + "/" + startCity.replaceAll(" ", "%20")
                                        + ".json");
            } else {
                //dismiss the progress bar
                weatherProgressBar.setVisibility(View.INVISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure still hides the weather spinner so it does not spin forever.
            weatherProgressBar.setVisibility(View.INVISIBLE);
        }


    }

    //parses the ads if available

    private void getAdsFromJson(JSONObject dataObj) {

        try {

            JSONArray adsJsonArray;

            // A response without "ads" throws here and is swallowed below, leaving no banner.
            adsJsonArray = dataObj.getJSONArray("ads");

            JSONObject jsonObject;

            JSONObject start;
            JSONObject end;
            JSONObject details;

            String id;
            String raceId;
            String adId;
            String startDate;
            String startTime;
            String endDate;
            String endTime;
            String name;
            String url;
            String image;
            String banner;

            for (int i = 0; i < adsJsonArray.length(); i++) {

                jsonObject = adsJsonArray.getJSONObject(i);

                // Every ad field is required; one missing key throws and aborts the rest of the
                // ads.
                id = jsonObject.getString("id");
                raceId = jsonObject.getString("race_id");
                adId = jsonObject.getString("ad_id");

                start = jsonObject.getJSONObject("start");
                startDate = start.getString("date");
                startTime = start.getString("time");

                end = jsonObject.getJSONObject("end");
                endDate = end.getString("date");
                endTime = end.getString("time");

                details = jsonObject.getJSONObject("details");
                name = details.getString("name");
                url = details.getString("url");
                image = details.getString("image");
                banner = details.getString("banner");

                RaceAd ad = new RaceAd(id, raceId, adId, startDate, startTime, endDate, endTime, name, url, image, banner);
                adsList.add(ad);
            }

            //set the top ad
            if (adsList.size() > 0) {
                final RaceAd singleAd = adsList.get(0);

                adBanner.setVisibility(View.VISIBLE);

                //now set the image to the imageview
                Glide.with(adBanner.getContext())
                        .load(singleAd.getBannerUrl()).fitCenter().crossFade().into(adBanner);

                adBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Coordinator.openInAppBrowser(activity, singleAd.getUrl());
                    }
                });
            }

        } catch (Exception e) {
            // Any exception lands here and skips the banner step, so ads parsed before the failure
            // stay in adsList but nothing is shown.
            e.toString();
        }


    }


    private void convertWeatherJson(String results) {
        try {

            // Expects a "forecast" object holding "txt_forecast" and "simpleforecast"; a missing
            // one throws and the catch hides the spinner.
            JSONObject  rootObj      = new JSONObject(results);
            JSONObject  forecastJson = rootObj.getJSONObject("forecast");
            JSONObject  textForecastJson;
            JSONObject  simpleForecastJson;
            JSONArray   forecastDay;
            JSONObject  jsonObject;

            String      period;
            String      city;
            String      state;
            String      date;
            String      iconUrl;
            String      high;
            String      highC;
            String      low;
            String      lowC;
            String      conditions;

            String      forecast;//text forecast

            //average wind object
            String      averageWindMiles;
            String      averageWindKph;
            String      averageWindDir;
            String      averageWindDegrees;

            //max wind object
            String      maxWindMiles;
            String      maxWindKph;
            String      maxWindDir;
            String      maxWindDegrees;

            String      averageHumidity;
            String      showInhome = "";
            boolean     shownInHome = false;

            //create text forecast json object and extract content
            textForecastJson = forecastJson.getJSONObject("txt_forecast");

            // The text forecast's "date" is shared by every day built below.
            forecast = textForecastJson.getString("date");

            //create simple forecast json
            simpleForecastJson = forecastJson.getJSONObject("simpleforecast");

            // Each element of "forecastday" becomes one RaceDayForecast, in the order the service
            // returns them.
            forecastDay = simpleForecastJson.getJSONArray("forecastday");

            for (int i = 0; i < forecastDay.length(); i++) {
                //extract object at index i

                jsonObject = forecastDay.getJSONObject(i);

                period = jsonObject.getString("period");
                city = startCity;
                state = startState;

                //for the date object
                JSONObject dateObj = jsonObject.getJSONObject("date");
                // Label like weekday short name plus day number, used for display in the dialog.
                date = dateObj.getString("weekday_short") + " " + dateObj.getString("day");


                //BUILD CURRENT DATE
                String monthString = Integer.valueOf(dateObj.getString("month")) < 10 ? "0" + dateObj.getString("month") : dateObj.getString("month");
                String dayString = Integer.valueOf(dateObj.getString("day")) < 10 ? "0" + dateObj.getString("day") : dateObj.getString("day");
                String currentDateFromApi = dateObj.getString("year") + "-" + monthString + "-" + dayString;

                // Only the forecast day matching the race start date is flagged for the home
                // widget.
                if (currentDateFromApi.equals(race.start_date)) {
                    //we use this to know whether to show this weather info in the home page or not
                    showInhome = "true";
                }


                //get the icon url
                iconUrl = jsonObject.getString("icon_url");

                //high temp
                JSONObject highObj = jsonObject.getJSONObject("high");
                high = highObj.getString("fahrenheit");
                highC = highObj.getString("celsius");


                //low temp
                JSONObject lowObj = jsonObject.getJSONObject("low");
                low = lowObj.getString("fahrenheit");
                lowC = lowObj.getString("celsius");


                //conditions
                conditions = jsonObject.getString("conditions");


                //wind info
                JSONObject averageWind = jsonObject.getJSONObject("avewind");

                averageWindKph = averageWind.getString("kph");
                averageWindMiles = averageWind.getString("mph");
                averageWindDir = averageWind.getString("dir");
                averageWindDegrees = averageWind.getString("degrees");


                //max wind object
                JSONObject maxWind = jsonObject.getJSONObject("maxwind");

                maxWindKph = maxWind.getString("kph");
                maxWindMiles = maxWind.getString("mph");
                maxWindDir = maxWind.getString("dir");
                maxWindDegrees = maxWind.getString("degrees");


                averageHumidity = jsonObject.getString("avehumidity");


                RaceDayForecast raceDayForecast =
                        new RaceDayForecast(showInhome, period, city, state, date, iconUrl, high, highC, low, lowC, conditions, forecast, averageWindKph, averageWindMiles, averageWindDir, averageWindDegrees, maxWindKph, maxWindMiles, maxWindDir, maxWindDegrees, "","",averageHumidity,"");

                    // Resetting right after building the forecast keeps the flag on the matching
                    // day only, not on the days after it.
                    showInhome = "";


                    // The start-day forecast fills the home widget with high and low Fahrenheit,
                    // for example "70º/55º F", and marks shownInHome so the weather box becomes
                    // clickable.
                    if (raceDayForecast.isShowInHome().equals("true")) {

                        Glide.with(homeWeatherIcon.getContext()).load(raceDayForecast.getIconUrl()).centerCrop().crossFade().into(homeWeatherIcon);
                        homeWeatherCity.setText(city);
                        homeWeatherTemperature.setText(raceDayForecast.getHighFahrenheit() + "º/" + raceDayForecast.getLowFahrenheit() + "º F");
                        shownInHome = true;
                    }

                    String dayOfWeek;

                    // The full weekday name decides whether the day joins the dialog list; other
                    // days can still feed the home widget above.
                    dayOfWeek = dateObj.getString("weekday");

                    //we want to show info for days between Thursday and Sunday (inclusive)
                    if (dayOfWeek.equals("Thursday") || dayOfWeek.equals("Friday") || dayOfWeek.equals("Saturday") || dayOfWeek.equals("Sunday")) {
                        forecastList.add(raceDayForecast);


                        // Stop once the list holds at least two days and more days than are left
                        // until the start. "3" stops at the fourth Thursday–Sunday entry. "0"
                        // stops at the second entry, because the size must also exceed 1.
                        if (forecastList.size() > 1 && forecastList.size() > Integer.valueOf(daysUntilRaceStart.replaceAll("-","")))
                            break;
                    }


            }

            //hide the progress bar
            weatherProgressBar.setVisibility(View.INVISIBLE);

            // The weather box only opens the dialog when the start day was found, so a forecast
            // without the race day leaves it inert.
            if (shownInHome) {
                checkWeather.setOnClickListener(this);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            //hide the progress bar
            weatherProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, since this fragment listens for both the register button and
        // the weather box.
        if (v.getId() == registerButton.getId()) {
            String urlString = FixUtil.fixUrl(race.registration_url);
            Coordinator.openInAppBrowser(activity, urlString);
        } else if (v.getId() == checkWeather.getId()) {
            Intent i = new Intent(activity, WeatherDialogActivity.class);
            // The whole forecast list goes to the dialog as one extra; it holds only the
            // Thursday-to-Sunday days collected above.
            i.putExtra("forecast_list", forecastList);
            activity.startActivity(i);
        }
    }

    /**
     * Downloads the race details JSON off the main thread, caches it, and hands it to
     * convertRaceDetailsJson.
     */
    private class RaceDetailsRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection conn   = null;
            BufferedReader reader     = null;

            try
            {
                // Both timeouts are 15000 ms, so a stalled connection fails instead of blocking
                // the background thread indefinitely.
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.connect();

                InputStream      stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with "\n"; the line breaks do not affect JSON parsing.
                    buffer.append(line).append("\n");
                }

                // The raw response is stored under the type-and-id cache key before returning, so
                // a later read with the same key gets this body.
                String key = EndPointGen.getDetailsCacheKey(race.type, _raceId);
                ReadWriteManager.storeRequest(activity, key, buffer.toString());

                return buffer.toString();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The connection and reader are released on every path, including failures.
                if (conn != null)
                {
                    conn.disconnect();
                }
                try
                {
                    if (reader != null)
                    {
                        reader.close();
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }

            // Reached only after a caught exception; onPostExecute treats null as a failed load.
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // execute on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //parse the race details
                    if (result != null && !result.isEmpty()) {
                        convertRaceDetailsJson(result);
                    } else {
                        weatherProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Downloads the forecast JSON with the same timeouts and reading loop as the details task, but
     * without caching the body.
     */
    private class RaceDayWeatherRequest extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {


            HttpURLConnection   connection  = null;
            BufferedReader      reader      = null;

            try{

                URL url = new URL(params[0]);

                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.connect();

                InputStream stream  = connection.getInputStream();
                reader              = new BufferedReader(new InputStreamReader(stream));

                StringBuilder stringBuffer = new StringBuilder();

                String        line = "";

                while((line = reader.readLine()) != null){
                    stringBuffer.append(line).append("\n");
                }

                return stringBuffer.toString();
            }catch(MalformedURLException e){
                e.printStackTrace();
            }catch(IOException ex){
                ex.printStackTrace();
            }finally {

                if(connection != null){
                    connection.disconnect();
                }
                try{
                    if(reader != null){
                        reader.close();
                    }
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
            // Null signals a malformed URL or I/O failure, which onPostExecute handles by only
            // hiding the spinner.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            //dismiss the progress bar
            weatherProgressBar.setVisibility(View.INVISIBLE);

            if(result != null && !result.isEmpty()){
                convertWeatherJson(result);
            }

        }
    }

}
