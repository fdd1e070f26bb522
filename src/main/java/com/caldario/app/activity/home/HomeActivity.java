/*
 * Drives the home screen: it binds the layout, decodes four tile backgrounds, opens the settings,
 * find-race, blog and social screens on tap, and fills one header ViewPager. onCreate first
 * rebuilds the global past and upcoming event lists from stored request text, then branches on
 * Ragnar.getInstance().isUsingProfiles(). With profiles it publishes stored double medals and,
 * when a network is found, starts UserFavoritesRequest and DoubleMedalRequest, whose UI-thread
 * callbacks set the favourites adapter and refresh the medal list. Without profiles the pager
 * shows races saved on the device. Three broadcast receivers, registered in onCreate and
 * unregistered in onDestroy, reload the profile photo or raise a blocker over the pager.
 */
package com.caldario.app.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.activity.blog.BlogActivity;
import com.caldario.app.activity.findrace.FindRaceActivity;
import com.caldario.app.activity.home.settings.SettingsActivity;
import com.caldario.app.activity.social.SocialActivity;
import com.caldario.app.adapter.HomeFavoritesPagerAdapter;
import com.caldario.app.adapter.HomeHeadersPagerAdapter;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.datamodel.UserEvent;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.global.GlobalSavedRacesList;
import com.caldario.app.global.GlobalUserEvents;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.global.Ragnar;
import com.caldario.app.util.BitmapUtil;
import com.caldario.app.util.NetworkDetection;
import com.caldario.app.util.storage.ReadWriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the pager state across the activity lifecycle: two adapters, the saved page index and the
 * view bindings, which ButterKnife fills in onCreate and which are null before that call.
 */
public class HomeActivity extends RagnarActivity{

    private ArrayList<Race> upcomingUserRacesList;
    /**
     * Made visible only when a favourites response parses to zero races; the non-profile branch of
     * onCreate hides it with INVISIBLE, so the layout keeps its space.
     */
    @BindView(R.id.empty_favorites_pager_tv)
    TextView userNotFavorites;
    /**
     * Static, so it outlives any one activity instance and can be set without a reference to it.
     * onResume reads it only when the saved page is not 0: it then jumps to page 0 and clears it.
     * With a saved page of 0, a true value stays set.
     */
    public static boolean mustResetAdapterPosition;
    private String savedUserCurrentRacesRequest;
    /**
     * Page index written in onPause and read in onResume; both steps run only when pagerAdapter is
     * set, so in the profile branch it stays 0.
     */
    int mCurrentPosition;
    /**
     * One pager shared by two adapters: pagerAdapter (saved races, non-profile branch) and
     * pagerAdapterUserFavorites (favourites, profile branch). Whichever setAdapter call ran last
     * decides what the pages and the dots in tabDots show.
     */
    @BindView(R.id.home_viewpager)
    ViewPager homeHeaderPager;
    @BindView(R.id.tab_home_dots)
    TabLayout tabDots;
    /**
     * Null until a favourites response parses; DoubleMedalRequest and the pager-wait receiver
     * check it before use, since either can run before it exists.
     */
    HomeFavoritesPagerAdapter pagerAdapterUserFavorites;
    /**
     * Set only in the non-profile branch when saved races exist; onPause and onResume do nothing
     * while it is null.
     */
    HomeHeadersPagerAdapter pagerAdapter;
    String USER_CURRENT_RACES_REQUEST_KEY = "user_current_races_request_";
    /**
     * Prefix for the stored response of one race: UpcomingRaceLegsRequest appends the race id, so
     * id "17" gives "user_current_races_team_legs_request_17".
     */
    String USER_CURRENT_RACES_TEAM_LEGS_KEY = "user_current_races_team_legs_request_";
    /**
     * Storage key under which DoubleMedalRequest writes the whole medal response body, from the
     * background thread and before any parsing.
     */
    final String DOUBLE_MEDAL_REQUEST_KEY = "double_medal_races_request";
    @BindView(R.id.loading_favorites_pb)
    ProgressBar loadingFavoritesPb;
    /**
     * Looked up in updateProfileTile rather than bound, and shown there before Glide starts
     * loading.
     */
    ProgressBar loadingUserProfilePhotoPb;
    FrameLayout userProfileContainer;
    /**
     * Assigned in initViewsAndSetListeners; updateProfileTile passes it and its context to Glide,
     * so that method must run afterwards.
     */
    ImageButton userProfile;

    /**
     * Hidden in onCreate and made visible by mWaitForRequestReceiver; no other code in this class
     * changes it.
     */
    @BindView(R.id.pager_blocker)
    View pagerBlocker;

    @BindView(R.id.has_unread_notifications)
    View hasUnreadNotificationsView;

    /**
     * Action the photo receiver listens for; its boolean extra "update_user_image" must be true
     * for the tile to reload.
     */
    static final String UPDATE_USER_HOME_EVENT = "update_user_home_event";

    /**
     * Action names for the favourites and pager-wait receivers. They are public and not final, so
     * a value reassigned before onCreate changes which broadcast a new instance registers for.
     */
    public static String UPDATE_FAVORITES_CALLBACK = "update_favorites_callback";
    /**
     * Broadcasts with this action need the extra "disable_pager" set to true; otherwise the
     * receiver ignores them.
     */
    public static String WAIT_REQUEST_FOR_PAGER = "wait_request_home_pager";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come before any use of the @BindView fields below; until then tabDots,
        // homeHeaderPager and the others are null.
        ButterKnife.bind(this);

        //saves most recent upcoming and past events to global list
        saveUpcomingAndPastEventsAsGlobal();

        // Runs before updateProfileTile further down because it assigns userProfile, which that
        // method hands to Glide.
        initViewsAndSetListeners();

        //pulling saved favorite list from Read and Write Manager
        ArrayList<SavedRace> savedRacesList = ReadWriteManager.loadFavorites(this);

        // With autoRefresh true the dots follow later setAdapter and notifyDataSetChanged calls,
        // so the network callbacks need not touch tabDots.
        tabDots.setupWithViewPager(homeHeaderPager, true);

        // The blocker starts hidden each time the activity is created; only a disable_pager
        // broadcast shows it.
        pagerBlocker.setVisibility(View.GONE);

        // Keeps up to 10 pages on each side of the current one built. With 8 favourites every page
        // stays alive, so swiping does not rebuild pages; the medal callback instead rebuilds them
        // by setting the adapter again.
        homeHeaderPager.setOffscreenPageLimit(10);

        // Profile mode fills the pager from the network favourites; otherwise it uses the races
        // read above into savedRacesList.
        if(Ragnar.getInstance().isUsingProfiles()) {
            //load all the double medal Races
            ArrayList<DoubleMedal> savedDoubleMedalsList = ReadWriteManager.loadRequestedMedals(this);
            // Stored medals are published first so pages built before the download ends still find
            // medals; DoubleMedalRequest clears and refills this list when its response has a
            // body.
            GlobalDoubleMedalsList.getInstance().setGlobalMedalsList(savedDoubleMedalsList);

            // Without a network neither request starts and pagerAdapterUserFavorites stays null;
            // the stored medals above remain the global list.
            if(NetworkDetection.isNetworkAvailable(this)) {

                //populate Global favorites list via HTTP GET
                UserFavoritesRequest userFavoritesRequest = new UserFavoritesRequest();
                // The "" argument is ignored: doInBackground builds its address from the stored
                // user id.
                userFavoritesRequest.execute("");
                //populate Global DoubleMedals list via HTTP GET
                DoubleMedalRequest doubleMedalRequest = new DoubleMedalRequest();
                // The address goes in as params[0]; this task opens it directly with
                // HttpURLConnection rather than through BackEndManager.
                doubleMedalRequest.execute("https://api.relay-app.example/list/doublemedal/ragnar");
            }else{
                //no network, let the user know
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onCreate already runs on the UI thread, so runOnUiThread runs this
                        // runnable at once.
                        Toast.makeText(HomeActivity.this, "No network connection available. Some data will not load", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Runs whether or not a network was found; the photo loads only when the stored user
            // has a non-empty photo address.
            updateProfileTile();

        }else{
            // When savedRacesList is null the pager gets no adapter here, pagerAdapter stays null,
            // and onResume leaves the pager alone.
            if (savedRacesList != null) {
                //only calling when saved favorites exist
                GlobalSavedRacesList.getInstance().setGlobalRaceList(savedRacesList);
                // The adapter receives the global list that was just set, so pager and global
                // state start out matching.
                pagerAdapter = new HomeHeadersPagerAdapter(this, GlobalSavedRacesList.getInstance().getGlobalRaceList());
                homeHeaderPager.setAdapter(pagerAdapter);
            }

            //load all the double medal Races
            ArrayList<DoubleMedal> savedDoubleMedalsList = ReadWriteManager.loadRequestedMedals(this);
            // Same stored medals as the profile branch, but with no download to refresh them.
            GlobalDoubleMedalsList.getInstance().setGlobalMedalsList(savedDoubleMedalsList);

            // No network favourites are fetched in this mode, so the empty-favourites message is
            // hidden.
            userNotFavorites.setVisibility(View.INVISIBLE);
        }

        // Registered after the pager setup, since the wait receiver touches pagerBlocker and the
        // favourites adapter; each receiver is unregistered in onDestroy.
        registerReceiver(mFavoritesUpdateReceiver, new IntentFilter(UPDATE_FAVORITES_CALLBACK));

        registerReceiver(mUserImageUpdateReceiver, new IntentFilter(UPDATE_USER_HOME_EVENT));

        registerReceiver(mWaitForRequestReceiver, new IntentFilter(WAIT_REQUEST_FOR_PAGER));

    }

    /**
     * Loads the stored user's profile photo into userProfile. A missing user raises a
     * NullPointerException that is caught, leaving image_url empty, and an empty address loads
     * nothing. Otherwise the progress bar is shown and Glide fetches the image asynchronously,
     * center-cropped with a cross-fade.
     */
    private void updateProfileTile() {
        String image_url = "";
        try {
            image_url = ReadWriteManager.getRagnarUser().getProfilePhoto();
        }catch(NullPointerException npe) {
            npe.printStackTrace();
        }
        if(!image_url.isEmpty()) {
            loadingUserProfilePhotoPb = findViewById(R.id.home_loading_profile_image);
            loadingUserProfilePhotoPb.setVisibility(View.VISIBLE);
            Glide.with(userProfile.getContext())
                    .load(image_url)
                    .centerCrop()
                    .crossFade()
                    .into(userProfile);
        }
    }

    private BroadcastReceiver mFavoritesUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getBooleanExtra("update_favorites_callback", false);
        }
    };
    /**
     * Reloads the profile photo when another screen broadcasts UPDATE_USER_HOME_EVENT with
     * update_user_image true. A receiver registered this way gets onReceive on the main thread, so
     * updateProfileTile may touch views; its exceptions are caught so a failed reload does not end
     * the activity.
     */
    private BroadcastReceiver mUserImageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean updateUserImage = intent.getBooleanExtra("update_user_image", false);
            if(updateUserImage){
                try{
                    HomeActivity.this.updateProfileTile();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * On WAIT_REQUEST_FOR_PAGER with disable_pager true, it asks the favourites adapter to refresh
     * its pages, if one exists yet, then shows pagerBlocker. A false or missing extra changes
     * nothing.
     */
    private BroadcastReceiver mWaitForRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean disablePager = intent.getBooleanExtra("disable_pager", false);
            if(disablePager){
                if(HomeActivity.this.pagerAdapterUserFavorites != null) {
                    HomeActivity.this.pagerAdapterUserFavorites.notifyDataSetChanged();
                }
                HomeActivity.this.pagerBlocker.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Reattaches the saved-races adapter and picks the page. Traced: saved page 0 gives page 0;
     * saved page 3 with mustResetAdapterPosition true gives page 0 and clears the flag; saved page
     * 3 with the flag false gives page 3. In profile mode pagerAdapter is null, so the favourites
     * pager is left as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(pagerAdapter != null) {
            // setAdapter moves the pager back to page 0, which is why the page is chosen again
            // below.
            homeHeaderPager.setAdapter(pagerAdapter);
            if (mCurrentPosition == 0)
                homeHeaderPager.setCurrentItem(0);
            else if (mustResetAdapterPosition) {
                homeHeaderPager.setCurrentItem(0);
                mustResetAdapterPosition = false;
            } else
                homeHeaderPager.setCurrentItem(mCurrentPosition);
        }
    }

    /**
     * Captures the page so onResume can restore it after resetting the adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(pagerAdapter != null) {
            mCurrentPosition = homeHeaderPager.getCurrentItem();
        }
    }

    /**
     * Unregisters the three receivers registered in onCreate; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, which the catch prints.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            unregisterReceiver(mFavoritesUpdateReceiver);
            unregisterReceiver(mUserImageUpdateReceiver);
            unregisterReceiver(mWaitForRequestReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finds the tile views, paints their backgrounds and wires taps to their screens. Every
     * background goes through BitmapUtil.decodeSampledBitmapFromResource with 400 and 300 as its
     * size arguments and is wrapped in a BitmapDrawable built with getResources(), so drawing uses
     * the screen density.
     */
    private void initViewsAndSetListeners(){

        ImageButton homeSettings = findViewById(R.id.home_settings);
        final FrameLayout homePhotos = findViewById(R.id.home_photos);
        final FrameLayout homeFindRace = findViewById(R.id.home_find_race);
        final FrameLayout homeBlog = findViewById(R.id.home_blog);
        final FrameLayout homeSocial = findViewById(R.id.home_social);

        ImageView homePhotosBackground = findViewById(R.id.photos_background);
        ImageView homeFindRaceBackground = findViewById(R.id.find_race_background);
        ImageView homeBlogBackground = findViewById(R.id.blog_background);
        ImageView homeSocialBackground = findViewById(R.id.social_background);
        userProfile = findViewById(R.id.home_user_profile);

        Bitmap photosBitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.ic_ugc_photos_menu, 400, 300);
        BitmapDrawable photosDrawable = new BitmapDrawable(getResources(), photosBitmap);
        homePhotosBackground.setImageDrawable(photosDrawable);

        Bitmap findRaceBitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.high_res_find_race_background, 400, 300);
        BitmapDrawable findRaceDrawable = new BitmapDrawable(getResources(), findRaceBitmap);
        homeFindRaceBackground.setImageDrawable(findRaceDrawable);

        Bitmap blogBitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.high_res_blog_background, 400, 300);
        BitmapDrawable blogDrawable = new BitmapDrawable(getResources(), blogBitmap);
        homeBlogBackground.setImageDrawable(blogDrawable);

        Bitmap socialBitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.high_res_social_background, 400, 300);
        BitmapDrawable socialDrawable = new BitmapDrawable(getResources(), socialBitmap);
        homeSocialBackground.setImageDrawable(socialDrawable);

        // Settings is an ImageButton and the other tapped tiles are FrameLayouts; each tap builds
        // an explicit Intent naming the target screen's class.
        homeSettings.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent settingsIntent = new Intent(HomeActivity.this, SettingsActivity.class);
                HomeActivity.this.startActivity(settingsIntent);
            }
        });

        homeFindRace.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent findRaceIntent = new Intent(HomeActivity.this, FindRaceActivity.class);
                HomeActivity.this.startActivity(findRaceIntent);
            }
        });

        homeBlog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent blogIntent = new Intent(HomeActivity.this, BlogActivity.class);
                HomeActivity.this.startActivity(blogIntent);
            }
        });

        homeSocial.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent socialIntent = new Intent(HomeActivity.this, SocialActivity.class);
                HomeActivity.this.startActivity(socialIntent);
            }
        });

    }

    /**
     * Parses a medal response shaped {"data":[{"races":[{...}]}]} and appends each active race
     * entry to the global medal list, which the caller clears first. Every entry must carry all
     * twelve keys read below; getString throws JSONException on a missing one, and the catch then
     * ends the whole parse: entries added so far stay in the global list, but storeRequestedMedals
     * is skipped, so storage keeps its earlier medals.
     */
    private void convertDoubleMedalJson(String jsonString){
        try {
            //create a json object from string
            JSONObject totalObj = new JSONObject(jsonString);

            //get the json array of double medals
            JSONArray medalsArray = totalObj.getJSONArray("data");

            //loop through json array
            for(int i = 0; i < medalsArray.length(); i++){
                //json object for current double medal from array
                JSONObject currentMedalObj = medalsArray.getJSONObject(i);

                //extract json array from current medal object
                JSONArray racesArray = currentMedalObj.getJSONArray("races");

                //loop through races and add active medals to the global list
                for(int j = 0; j < racesArray.length(); j++){
                    // Each entry in "races" becomes its own DoubleMedal, so one data item with
                    // three races yields up to three medals.
                    JSONObject innerObj = racesArray.getJSONObject(j);

                    String medalId = innerObj.getString("id");
                    String raceId = innerObj.getString("race_id");
                    String medalAlias = innerObj.getString("alias");
                    String medalName = innerObj.getString("name");
                    String medalDescription = innerObj.getString("description");
                    String medalYear = innerObj.getString("year");
                    String medalIcon = innerObj.getString("icon");
                    String medalPicture = innerObj.getString("picture");
                    String medalStatus = innerObj.getString("status");
                    String medalWinnerCount= innerObj.getString("winner_count");
                    String medalGrouping = innerObj.getString("grouping");
                    String medalMobileImage = innerObj.getString("mobile_image");

                    //add Double Medal object to the global list
                    if(!medalStatus.equals("inactive")) {
                        // The outer test drops "inactive" and the inner one keeps only "active",
                        // so only "active" passes: entries with statuses active, inactive and
                        // pending add one medal.
                        DoubleMedal currentMedal = new DoubleMedal(medalId, raceId, medalAlias, medalName, medalDescription, medalYear, medalIcon,
                                    medalPicture, medalStatus, medalWinnerCount, medalGrouping, medalMobileImage);
                        if (currentMedal.getStatus().equals("active")) {
                            GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().add(currentMedal);
                        }
                    }
                }
            }
            //store double medal array and save it to read write manager
            ReadWriteManager.storeRequestedMedals(this, GlobalDoubleMedalsList.getInstance().getGlobalMedalsList());
        }catch (JSONException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the global past and upcoming UserEvent lists from request text stored per user. The
     * keys are the prefixes plus the stored user's id, so id "42" reads
     * "user_past_races_request_42" and "user_current_races_request_42". Stored text is expected as
     * {"results":[{"teamInfo":{"teamId":...,"eventInfo":{"id":...}}}]}. The two halves have their
     * own try, so a failure in one leaves the other working.
     */
    void saveUpcomingAndPastEventsAsGlobal(){

        // This local, and the USER_CURRENT_RACES_REQUEST_KEY local below, hide the same-named
        // field; the field keeps its bare prefix.
        String USER_PAST_RACES_REQUEST_KEY = "user_past_races_request_";
        USER_PAST_RACES_REQUEST_KEY += ReadWriteManager.getRagnarUser().getId();
        String USER_CURRENT_RACES_REQUEST_KEY = "user_current_races_request_";
        USER_CURRENT_RACES_REQUEST_KEY += ReadWriteManager.getRagnarUser().getId();

        // Missing text comes back as "", which new JSONObject rejects with JSONException, so a
        // user with nothing stored leaves the global list as it was.
        String pastRaces = ReadWriteManager.getSavedRequest(this, USER_PAST_RACES_REQUEST_KEY, "");
        String upcomingRaces = ReadWriteManager.getSavedRequest(this, USER_CURRENT_RACES_REQUEST_KEY, "");

        JSONObject pastRacesObj;
        JSONObject upcomingRacesObj;

        // Create UserEvent objects for past races
        try{
            ArrayList<UserEvent> pastEventsList = new ArrayList<>();
            pastRacesObj = new JSONObject(pastRaces);
            JSONArray pastRacesArray = pastRacesObj.getJSONArray("results");

            for(int i = 0; i < pastRacesArray.length(); i++){
                JSONObject resultsObj = pastRacesArray.getJSONObject(i);
                JSONObject teamInfo = resultsObj.getJSONObject("teamInfo");
                JSONObject eventInfo = teamInfo.getJSONObject("eventInfo");

                //variables for ArrayList
                String teamId = teamInfo.getString("teamId");
                String eventId = eventInfo.getString("id");

                // UserEvent takes the event id first and the team id second.
                UserEvent currentEvent = new UserEvent(eventId, teamId);
                pastEventsList.add(currentEvent);
            }

            // Published only after the whole array parses; one entry missing a key discards the
            // entire new past list and leaves the previous global one.
            GlobalUserEvents.getInstance().setGlobalPastEventsList(pastEventsList);
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        // Create UserEvent objects for upcoming races
        try{
            ArrayList<UserEvent> upcomingEventsList = new ArrayList<>();
            upcomingRacesObj = new JSONObject(upcomingRaces);
            JSONArray upcomingRacesArray = upcomingRacesObj.getJSONArray("results");

            for(int i = 0; i < upcomingRacesArray.length(); i++){
                JSONObject resultsObj = upcomingRacesArray.getJSONObject(i);
                JSONObject teamInfo = resultsObj.getJSONObject("teamInfo");
                JSONObject eventInfo = teamInfo.getJSONObject("eventInfo");

                //variables for ArrayList
                String teamId = teamInfo.getString("teamId");
                String eventId = eventInfo.getString("id");

                UserEvent currentEvent = new UserEvent(eventId, teamId);
                upcomingEventsList.add(currentEvent);
            }
            // Same rule as the past list: any bad entry leaves the earlier upcoming list in place.
            GlobalUserEvents.getInstance().setGlobalUpcomingEventsList(upcomingEventsList);
        }catch(JSONException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the stored user's favourite races with a GET through BackEndManager and, back on the
     * UI thread, turns them into Race objects for the global favourites list and the header pager.
     */
    private class UserFavoritesRequest extends AsyncTask<String, String, String> {

        /**
         * Sent with the GET as an empty JSON object; nothing in this task adds to it.
         */
        JSONObject jsonParams = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //async thread methods
        @Override
        protected String doInBackground(String... params) {
            // The slash is appended with the id so the path reads users/42/favorites/ for id 42;
            // if the user lookup throws, userId stays empty and no id segment is added.
            String userId = "";
            try{
                userId = ReadWriteManager.getRagnarUser().getId();
                userId += "/";
            }catch(NullPointerException npe){
                npe.printStackTrace();
            }
            return BackEndManager.sendRequest("https://gateway.relay-app.example/staging/users/" + userId + "favorites/","GET", jsonParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Declared once for both loops; logo, logoWhite, raceBannerUrl and raceTileUrl are
            // left out of the per-race reset because the files block either overwrites them or
            // aborts the parse.
            String startDate = "";
            String endDate = "";
            String comingSoon = "";
            String regOpens = "";
            String regCloses = "";
            String volunteerStartDate = "";
            String volunteerEndDate = "";
            String waitListFlag = "";
            String waitListUrl = "";
            String lotteryFlag = "";
            String prelaunchFlag = "";

            String country = "";
            String map = "";
            String percentageFull = "";
            String totalTeams = "";
            String registeredTeams = "";
            String ticketsSold = "";
            String totalTickets = "";
            String status = "";
            String registrationUrl = "";

            String raceId = "";
            String raceTitle = "";
            String raceType = "";
            String regSystemId = "";
            String raceStartCity = "";
            String raceEndCity = "";

            String logo = "";
            String logoWhite = "";
            String raceBannerUrl = "";
            String raceTileUrl = "";

            // An empty result skips parsing, the adapter and the progress bar alike.
            if(!result.isEmpty()){
                try{
                    JSONObject totalObj = new JSONObject(result);
                    ArrayList<Race> favoriteRaces = new ArrayList<>();
                    // getJSONArray throws when either key is missing, and the catch below then
                    // skips the global list and the adapter.
                    JSONArray pastObj = totalObj.getJSONArray("past");
                    JSONArray upcomingObj = totalObj.getJSONArray("upcoming");
                    if(pastObj != null) {
                        for (int i = 0; i < pastObj.length(); i++) {
                            JSONObject innerObj = pastObj.getJSONObject(i);
                            // A key this race lacks must not keep the previous race's value.
                            raceId = raceType = raceTitle = regSystemId = raceStartCity = raceEndCity = startDate = endDate = "";
                            comingSoon = regOpens = regCloses = volunteerStartDate = volunteerEndDate = waitListFlag = waitListUrl = "";
                            lotteryFlag = prelaunchFlag = country = map = percentageFull = totalTeams = registeredTeams = "";
                            ticketsSold = totalTickets = status = registrationUrl = "";
                            // Each optional field has its own try, so a missing key leaves only
                            // that field empty and the race is still added.
                            try{
                                raceId = innerObj.getString("id");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceType = innerObj.getString("type");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceTitle = innerObj.getString("name");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regSystemId = innerObj.getString("reg_system_id");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceStartCity = innerObj.getString("start_city");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceEndCity = innerObj.getString("end_city");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                startDate = innerObj.getString("start_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                endDate = innerObj.getString("end_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                comingSoon = innerObj.getString("coming_soon");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regOpens = innerObj.getString("registration_opens");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regCloses = innerObj.getString("registration_closes");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                volunteerStartDate = innerObj.getString("volunteer_start_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                volunteerEndDate = innerObj.getString("volunteer_end_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                waitListFlag = innerObj.getString("waitlist_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                // Failures on waitlist_url and registration_url are swallowed
                                // without printing; the other guarded fields print a stack trace.
                                waitListUrl = innerObj.getString("waitlist_url");
                            }catch(Exception e){ e.toString();}
                            try{
                                lotteryFlag = innerObj.getString("lottery_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                prelaunchFlag = innerObj.getString("prelaunch_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                country = innerObj.getString("country");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                map = innerObj.getString("map");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                percentageFull = innerObj.getString("percentageFull");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                totalTeams = innerObj.getString("totalTeams");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                registeredTeams = innerObj.getString("registeredTeams");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                ticketsSold = innerObj.getString("ticketsSold");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                totalTickets = innerObj.getString("totalTickets");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                status = innerObj.getString("status");
                            }catch(Exception e){ e.printStackTrace();}

                            // Unlike the guarded fields above, "files" and its "logo",
                            // "logo_white", "banner" and "tile" keys must exist. A race without
                            // them throws, which ends the parse for every remaining race, past
                            // and upcoming, and nothing is stored globally.
                            JSONObject files = innerObj.getJSONObject("files"); //this one is to get the logo and stuff

                            logo = files.getString("logo");
                            logoWhite = files.getString("logo_white");
                            raceBannerUrl = files.getString("banner");
                            raceTileUrl = files.getString("tile");
                            try{
                                registrationUrl = innerObj.getString("registration_url");
                            }catch(Exception e){ e.toString();}

                            //creates new race object from the parsed values
                            Race currentRace = new Race(raceId, raceTitle, "");
                            // The race is assembled from the parsed strings as they are; a race
                            // missing "id" is still added with an empty id.
                            currentRace.setRaceType(raceType);
                            currentRace.setRegSystemId(regSystemId);

                            currentRace.setStartCity(raceStartCity);
                            currentRace.setEndCity(raceEndCity);
                            currentRace.setStartDate(startDate);
                            currentRace.setEndDate(endDate);
                            currentRace.setComingSoon(comingSoon);
                            currentRace.setRegistrationOpens(regOpens);
                            currentRace.setRegistrationCloses(regCloses);
                            currentRace.setVolunteerStartDate(volunteerStartDate);
                            currentRace.setVolunteerEndDate(volunteerEndDate);
                            currentRace.setWaitListFlag(waitListFlag);
                            currentRace.setWaitListUrl(waitListUrl);
                            currentRace.setLotteryFlag(lotteryFlag);
                            currentRace.setPrelaunchFlag(prelaunchFlag);

                            currentRace.setCountry(country);
                            currentRace.setMapUrl(map);

                            currentRace.setLogoUrl(logo);
                            currentRace.setLogoWhiteUrl(logoWhite);

                            currentRace.setPercentageFull(percentageFull);
                            currentRace.setTotalTeams(totalTeams);
                            currentRace.setRegisteredTeams(registeredTeams);
                            currentRace.setTicketsSold(ticketsSold);
                            currentRace.setTotalTickets(totalTickets);
                            currentRace.setStatus(status);

                            currentRace.setRaceBannerUrl(raceBannerUrl);
                            currentRace.setRaceTileUrl(raceTileUrl);
                            currentRace.setRegistrationUrl(registrationUrl);
                            //adds the race to the race list
                            favoriteRaces.add(currentRace);
                        }
                    }

                    // Upcoming races are parsed exactly like past ones and appended after them:
                    // two past and three upcoming give indexes 0 to 1 past and 2 to 4 upcoming.
                    if(upcomingObj != null) {
                        for (int i = 0; i < upcomingObj.length(); i++) {
                            JSONObject innerObj = upcomingObj.getJSONObject(i);
                            // A key this race lacks must not keep the previous race's value.
                            raceId = raceType = raceTitle = regSystemId = raceStartCity = raceEndCity = startDate = endDate = "";
                            comingSoon = regOpens = regCloses = volunteerStartDate = volunteerEndDate = waitListFlag = waitListUrl = "";
                            lotteryFlag = prelaunchFlag = country = map = percentageFull = totalTeams = registeredTeams = "";
                            ticketsSold = totalTickets = status = registrationUrl = "";
                            try{
                                raceId = innerObj.getString("id");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceType = innerObj.getString("type");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceTitle = innerObj.getString("name");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regSystemId = innerObj.getString("reg_system_id");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceStartCity = innerObj.getString("start_city");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                raceEndCity = innerObj.getString("end_city");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                startDate = innerObj.getString("start_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                endDate = innerObj.getString("end_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                comingSoon = innerObj.getString("coming_soon");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regOpens = innerObj.getString("registration_opens");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                regCloses = innerObj.getString("registration_closes");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                volunteerStartDate = innerObj.getString("volunteer_start_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                volunteerEndDate = innerObj.getString("volunteer_end_date");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                waitListFlag = innerObj.getString("waitlist_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                waitListUrl = innerObj.getString("waitlist_url");
                            }catch(Exception e){ e.toString();}
                            try{
                                lotteryFlag = innerObj.getString("lottery_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                prelaunchFlag = innerObj.getString("prelaunch_flag");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                country = innerObj.getString("country");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                map = innerObj.getString("map");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                percentageFull = innerObj.getString("percentageFull");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                totalTeams = innerObj.getString("totalTeams");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                registeredTeams = innerObj.getString("registeredTeams");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                ticketsSold = innerObj.getString("ticketsSold");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                totalTickets = innerObj.getString("totalTickets");
                            }catch(Exception e){ e.printStackTrace();}
                            try{
                                status = innerObj.getString("status");
                            }catch(Exception e){ e.printStackTrace();}

                            // As in the past loop, a race without "files" or any of its four keys
                            // aborts the rest of the parse.
                            JSONObject files = innerObj.getJSONObject("files"); //this one is to get the logo and stuff

                            logo = files.getString("logo");
                            logoWhite = files.getString("logo_white");
                            raceBannerUrl = files.getString("banner");
                            raceTileUrl = files.getString("tile");
                            try{
                                registrationUrl = innerObj.getString("registration_url");
                            }catch(Exception e){ e.toString();}

                            //creates new race object from the parsed values
                            Race currentRace = new Race(raceId, raceTitle, "");
                            currentRace.setRaceType(raceType);
                            currentRace.setRegSystemId(regSystemId);

                            currentRace.setStartCity(raceStartCity);
                            currentRace.setEndCity(raceEndCity);
                            currentRace.setStartDate(startDate);
                            currentRace.setEndDate(endDate);
                            currentRace.setComingSoon(comingSoon);
                            currentRace.setRegistrationOpens(regOpens);
                            currentRace.setRegistrationCloses(regCloses);
                            currentRace.setVolunteerStartDate(volunteerStartDate);
                            currentRace.setVolunteerEndDate(volunteerEndDate);
                            currentRace.setWaitListFlag(waitListFlag);
                            currentRace.setWaitListUrl(waitListUrl);
                            currentRace.setLotteryFlag(lotteryFlag);
                            currentRace.setPrelaunchFlag(prelaunchFlag);

                            currentRace.setCountry(country);
                            currentRace.setMapUrl(map);

                            currentRace.setLogoUrl(logo);
                            currentRace.setLogoWhiteUrl(logoWhite);

                            currentRace.setPercentageFull(percentageFull);
                            currentRace.setTotalTeams(totalTeams);
                            currentRace.setRegisteredTeams(registeredTeams);
                            currentRace.setTicketsSold(ticketsSold);
                            currentRace.setTotalTickets(totalTickets);
                            currentRace.setStatus(status);

                            currentRace.setRaceBannerUrl(raceBannerUrl);
                            currentRace.setRaceTileUrl(raceTileUrl);
                            currentRace.setRegistrationUrl(registrationUrl);
                            //adds the race to the race list
                            favoriteRaces.add(currentRace);
                        }
                    }

                    // isFavorite is set as the string "true" on every parsed race, past and
                    // upcoming alike.
                    for(Race race : favoriteRaces)
                        race.setIsFavorite("true");
                    // The global list receives favoriteRaces itself, not a copy.
                    GlobalUserFavoriteRacesList.getInstance().setGlobalRaceList(favoriteRaces);
                    // A copy: the race lists remove favourites from the global list in place.
                    pagerAdapterUserFavorites = new HomeFavoritesPagerAdapter(HomeActivity.this, new ArrayList<>(favoriteRaces));
                    // Pages built now read the medals present at this moment; if the medal
                    // download finishes later, DoubleMedalRequest sets this adapter again.
                    homeHeaderPager.setAdapter(pagerAdapterUserFavorites);

                    // An empty response still gets an adapter with no pages, and the message is
                    // shown in their place.
                    if(favoriteRaces.size() == 0){
                        userNotFavorites.setVisibility(View.VISIBLE);
                    }
                }catch(JSONException ex){
                    ex.printStackTrace();
                }
                // Runs after success and after a JSONException, so the progress bar hides whenever
                // the response was non-empty.
                loadingFavoritesPb.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Posts {"id": uuid} through BackEndManager to fetch a user record; the uuid must be
     * params[0], so execute needs at least one argument.
     */
    private class GetUserRequest extends AsyncTask<String, String, String> {

        JSONObject jsonParams = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //async thread methods
        @Override
        protected String doInBackground(String... params) {
            String userUuid = params[0];
            try {
                jsonParams.put("id", userUuid);
            }catch (JSONException e) {
                e.printStackTrace();
            }

            return BackEndManager.sendRequest("https://gateway.relay-app.example/staging/getUser/","POST", jsonParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-empty result is not read here; an empty one only posts a runnable with an
            // empty body to the main looper.
            if(result.isEmpty()){
                // no response
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(HomeActivity.this.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Downloads one race's data by type and id and stores the raw response under
     * USER_CURRENT_RACES_TEAM_LEGS_KEY plus the id; execute expects the type first and the id
     * second.
     */
    private class UpcomingRaceLegsRequest extends AsyncTask<String, String, String> {

        JSONObject jsonParams = new JSONObject();
        String raceType = "";
        String raceId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //async thread methods
        @Override
        protected String doInBackground(String... params) {
            // With one argument, reading params[1] throws before either field is assigned, so both
            // stay "" and the request still goes out.
            try {
                String type = params[0];
                String id = params[1];

                // Kept in fields so onPostExecute, which runs later on the UI thread, can build
                // the storage key from raceId.
                raceType = type;
                raceId = id;
            }catch(Exception ex){
                ex.printStackTrace();
            }

            return BackEndManager.sendRequest("https://api.relay-app.example/get/race//" + raceType + "/" + raceId,"GET", jsonParams);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a non-empty result is stored; an empty one leaves any earlier stored response
            // for that race untouched and shows a toast.
            if(!result.isEmpty()){

                String legsRequestKey = USER_CURRENT_RACES_TEAM_LEGS_KEY + raceId;

                ReadWriteManager.storeRequest(HomeActivity.this, legsRequestKey, result);
            }else{
                //request was unsuccessful or no response
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onPostExecute already runs on the UI thread, so this runnable runs at
                        // once.
                        Toast.makeText(HomeActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }

    }

    /**
     * Downloads the medal list with HttpURLConnection, keeps the raw body in storage, and on the
     * UI thread replaces the global medal list and refreshes the favourites pager.
     */
    private class DoubleMedalRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //async thread methods
        @Override
        protected String doInBackground(String... params) {
            // Both start null so the finally block can tell which resources were opened.
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try{
                //establish url for api and request json
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Each timeout is 15000 ms, 15 s to connect and 15 s between reads; either one
                // expiring raises an IOException and the task returns null.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.connect();

                // getInputStream throws an IOException for an error status such as 404, so only a
                // successful response reaches the buffer.
                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                // Lines are rejoined with "\n", so a body of the two lines "{" and "}" becomes
                // "{\n}\n"; JSON parsing ignores the added whitespace.
                StringBuffer buffer = new StringBuffer();
                String line = "";

                while((line = reader.readLine()) != null){
                    //adds current line to the buffer
                    buffer.append(line + "\n");
                    // Every line goes to the debug log as well, so a large response produces one
                    // log entry per line.
                    Log.d("Response: ", "> " + line);
                }

                //storing double medals list
                ReadWriteManager.storeRequest(HomeActivity.this, DOUBLE_MEDAL_REQUEST_KEY, buffer.toString());

                //return the buffer
                return buffer.toString();

            }catch(MalformedURLException ex){
                ex.printStackTrace();
            }catch(IOException ex){
                ex.printStackTrace();
            }finally {
                // Runs on success and on failure; disconnect and close happen after the return
                // value has been computed.
                if(connection != null){
                    //close the connection and reader
                    connection.disconnect();
                }
                if(reader != null){
                    try {
                        reader.close();
                    }catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            //return null request failed
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // null means the download failed; an empty body is skipped the same way, and the
            // medals loaded from storage stay.
            if(result != null && !result.isEmpty()){
                //need to make sure global medal list is empty
                GlobalDoubleMedalsList.getInstance().getGlobalMedalsList().clear();
                convertDoubleMedalJson(result);
                // Favourite pages read the medals only when built: rebuild any built before now.
                if(pagerAdapterUserFavorites != null){
                    // setAdapter moves the pager to page 0, so the page is read first and
                    // restored: a user on page 2 stays on page 2.
                    int currentPage = homeHeaderPager.getCurrentItem();
                    homeHeaderPager.setAdapter(pagerAdapterUserFavorites);
                    homeHeaderPager.setCurrentItem(currentPage);
                }
            }
        }

    }
}
