/*
 * Shows a race's detail menu. It reads the race from the "race_item" argument and fetches the race
 * details over HTTP in a background task once the fragment is both attached and visible. The raw
 * response is cached, then parsed on the main thread into a RaceDetail, with "no data" fallbacks
 * if parsing fails; every click branch reads that RaceDetail. Parsing also collects ads into
 * adsList and, fifteen seconds later, may open AdActivity with one of the first two.
 * _hasLoadedOnce and _isVisibleToUser are shared by setUserVisibleHint, onResume and
 * onDestroyView, and together they keep the fetch to one per view.
 */
package com.caldario.app.fragments.racedetails;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.activity.racedetails.AdActivity;
import com.caldario.app.activity.racedetails.HoldTimesActivity;
import com.caldario.app.activity.racedetails.ImportantDatesActivity;
import com.caldario.app.activity.racedetails.LostMissingRunnerActivity;
import com.caldario.app.activity.racedetails.LoveTheLocalsActivity;
import com.caldario.app.activity.racedetails.NightTimeRunningHoursActivity;
import com.caldario.app.activity.racedetails.PacketPickUpActivity;
import com.caldario.app.activity.racedetails.PartnersActivity;
import com.caldario.app.activity.racedetails.RulesAndRegulationsActivity;
import com.caldario.app.activity.racedetails.UpdatesActivity;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.IAmLostRunner;
import com.caldario.app.datamodel.RaceAd;
import com.caldario.app.datamodel.RaceDetail;
import com.caldario.app.datamodel.RaceDetailImportantDates;
import com.caldario.app.datamodel.RaceDetailRules_Regs;
import com.caldario.app.datamodel.SafetyBriefing;
import com.caldario.app.datamodel.SafetyGear;
import com.caldario.app.datamodel.TeamMemberLost;
import com.caldario.app.global.Ragnar;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.RL;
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
 * The fragment itself is the click listener for every menu item, so onClick dispatches on the id
 * of the tapped view.
 */
public class RaceDetailsFragment extends RagnarFragment implements View.OnClickListener {
    /**
     * Held so onDestroy can cancel a fetch that is still running; each new load replaces it.
     */
    RaceDetailRequest raceDetailRequest;
    /**
     * Parsed from the fragment arguments in onCreateView. Its type, id, name and country feed the
     * request URL, the cache key, the visibility rules and the intent extras.
     */
    RaceItemModel race;


    @BindView(R.id.request_progress_bar)
    ProgressBar requestProgressBar;

    @BindView(R.id.main_content_container)
    LinearLayout mainContentContainer;

    @BindView(R.id.did_you_know_tv)
    TextView didYouKnowTextView;

    @BindView(R.id.rules_and_regulations)
    LinearLayout rulesAndRegulationsItem;

    @BindView(R.id.love_the_locals)
    LinearLayout loveTheLocalsItem;

    @BindView(R.id.safety_gear)
    LinearLayout safetyGearItem;

    @BindView(R.id.safety_briefing)
    LinearLayout safetyBriefingItem;

    @BindView(R.id.updates)
    LinearLayout updatesItem;

    @BindView(R.id.important_dates)
    LinearLayout importantDatesItem;

    @BindView(R.id.packet_pick_up)
    LinearLayout packetPickUpItem;

    @BindView(R.id.hold_times)
    LinearLayout holdTimesItem;

    @BindView(R.id.night_time_running_hours)
    LinearLayout nightTimeRunningHrsItem;

    @BindView(R.id.contact_race_command)
    LinearLayout contactRaceCommandItem;

    @BindView(R.id.charity)
    LinearLayout charityItem;

    @BindView(R.id.partners)
    LinearLayout partnersItem;

    @BindView(R.id.lost_missing_runner)
    LinearLayout lostMissingRunnerItem;

    /**
     * Filled by getAdsFromJson in response order; indexes 0 and 1 are the only candidates for the
     * delayed ad screen.
     */
    ArrayList<RaceAd> adsList = new ArrayList<>();


    /**
     * Null until convertRaceDetailsJson runs. That method sets it on both its success and fallback
     * paths, and every onClick branch reads it.
     */
    RaceDetail raceDetail;
    /**
     * Set as soon as the request starts and reset when the view goes, so each view of the
     * fragment fetches the details at most once.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * Last value passed to setUserVisibleHint. It starts true so onResume can start the first load
     * even when no hint has arrived.
     */
    private boolean _isVisibleToUser = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race_details, container, false);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            race = RaceItemModel.toObject(bundle.getString("race_item"));
            // The language key is looked up first. When the lookup returns "not_found", the race's
            // own id is used; otherwise the looked-up value becomes the id for both the request
            // and the cache key.
            String langKey = race.getCurrentLangKey();
            langKey = util.fetchValue(langKey);
            if (langKey.equalsIgnoreCase("not_found")) {
                _raceId = race.id;
            } else {
                _raceId = langKey;
            }
        }
        // Order matters: isNorthAmerica may show safety gear and packet pick-up, then
        // isInternational hides them again for any country other than "USA". For "Canada" they end
        // up GONE, and for "USA" they end up VISIBLE.
        isNorthAmerica();
        isInternational();
        RL.shared.logDebugMessage("RaceDetailFragment");
        return view;
    }

    private void isInternational() {
        if (!race.country.equals("USA")) {
            safetyGearItem.setVisibility(View.GONE);
            packetPickUpItem.setVisibility(View.GONE);
        }
    }

    private void isNorthAmerica() {
        // Safety briefing is set GONE for every country before the country checks.
        safetyBriefingItem.setVisibility(View.GONE);
        if (race.country.equals("Canada") || race.country.equals("USA")) {
            safetyGearItem.setVisibility(View.VISIBLE);
            packetPickUpItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass is always given true; the caller's value is kept in _isVisibleToUser, and
        // only that value decides whether to load.
        super.setUserVisibleHint(true);
        _isVisibleToUser = isVisibleToUser;
        // Before the view is attached, isVisible() is false and nothing is requested. The load
        // then waits for a later call with isVisibleToUser true, or for onResume.
        if (this.isVisible()) {
            if (isVisibleToUser && !_hasLoadedOnce) {
                raceDetailRequest = new RaceDetailRequest();
                // The URL is built from race.type and _raceId. doInBackground stores the response
                // under a cache key built from the same two values.
                raceDetailRequest.execute(EndPointGen.getDetails(race.type, _raceId));
                _hasLoadedOnce = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the last stored hint, so a fragment that was marked visible before its view was
        // attached starts its load here.
        setUserVisibleHint(_isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts hidden, so it loads the details again.
        _hasLoadedOnce = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (raceDetailRequest != null) {
            // cancel(true) may interrupt the background thread, and a cancelled AsyncTask skips
            // onPostExecute, so views torn down by now are not updated.
            raceDetailRequest.cancel(true);
        }
    }

    private void initViews() {
        // Stays INVISIBLE until convertRaceDetailsJson has set raceDetail; that method then shows
        // it and hides the progress bar.
        mainContentContainer.setVisibility(View.INVISIBLE);
        setListenersToViews();
    }

    /**
     * Every bound item shares this fragment as its listener. An item added here needs a matching
     * case in onClick, or its taps do nothing.
     */
    private void setListenersToViews() {
        didYouKnowTextView.setOnClickListener(this);
        rulesAndRegulationsItem.setOnClickListener(this);
        loveTheLocalsItem.setOnClickListener(this);
        safetyGearItem.setOnClickListener(this);
        safetyBriefingItem.setOnClickListener(this);
        updatesItem.setOnClickListener(this);
        importantDatesItem.setOnClickListener(this);
        packetPickUpItem.setOnClickListener(this);
        holdTimesItem.setOnClickListener(this);
        nightTimeRunningHrsItem.setOnClickListener(this);
        contactRaceCommandItem.setOnClickListener(this);
        lostMissingRunnerItem.setOnClickListener(this);
        charityItem.setOnClickListener(this);
        partnersItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The did-you-know text falls through to the love-the-locals case, so both open the
            // same screen with the raw did_you_know JSON text.
            case R.id.did_you_know_tv:
            case R.id.love_the_locals:
                Intent loveTheLocalsIntent = new Intent(getActivity(), LoveTheLocalsActivity.class);
                loveTheLocalsIntent.putExtra("love_the_locals", raceDetail.getLoveTheLocals());
                startActivity(loveTheLocalsIntent);
                break;
            case R.id.updates:
                Intent updatesIntent = new Intent(getActivity(), UpdatesActivity.class);
                updatesIntent.putExtra("updates", raceDetail.getUpdates());
                startActivity(updatesIntent);
                break;

            case R.id.night_time_running_hours:
                Intent nightIntent = new Intent(getActivity(), NightTimeRunningHoursActivity.class);
                nightIntent.putExtra("race_name", race.name);
                nightIntent.putExtra("night_time_running_hours", raceDetail.getNightTimeRunningHours());
                startActivity(nightIntent);
                break;

            case R.id.hold_times:
                Intent holdTimesIntent = new Intent(getActivity(), HoldTimesActivity.class);
                // The id is compared as a string; only for "107" is the extra boolean added to the
                // hold-times intent.
                if(_raceId.equals("107")){
                    holdTimesIntent.putExtra("is_white_cliffs",true);
                }
                holdTimesIntent.putExtra("hold_times", raceDetail.getHoldTimes());
                startActivity(holdTimesIntent);
                break;

            case R.id.important_dates:
                Intent importantDatesIntent = new Intent(getActivity(), ImportantDatesActivity.class);
                importantDatesIntent.putExtra("important_dates", raceDetail.getImportantDates());
                startActivity(importantDatesIntent);
                break;

            case R.id.contact_race_command:
                // Open an SMS to race command
                if (raceDetail.getContactRaceCommand() != null) {
                    if (!raceDetail.getContactRaceCommand().equals("null") && !raceDetail.getContactRaceCommand().isEmpty()) {
                        if (!raceDetail.getContactRaceCommand().isEmpty()) {
                            Intent smsIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.fromParts("sms", raceDetail.getContactRaceCommand(), null));
                            startActivity(smsIntent);
                            return;
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_race_command), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(getActivity(), "No contact number available yet.", Toast.LENGTH_SHORT).show();

                break;

            case R.id.rules_and_regulations:
                Intent rulesIntent = new Intent(getActivity(), RulesAndRegulationsActivity.class);
                rulesIntent.putExtra("rules_url", raceDetail.getRules_regs());
                startActivity(rulesIntent);
                break;

            case R.id.charity:
                // A null charity value sends the text "No data" to the in-app browser, under the
                // same "Charity" title.
                String charityUrl = raceDetail.getCharity();
                if (raceDetail.getCharity() != null) {
                    Coordinator.openInAppBrowserWithData(getActivity(), charityUrl, "Charity");
                } else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Charity");
                }
                break;

            case R.id.partners:
                Intent partneresIntent = new Intent(getActivity(), PartnersActivity.class);
                partneresIntent.putExtra("partners", raceDetail.getPartners());
                startActivity(partneresIntent);
                break;

            case R.id.lost_missing_runner:
                Intent lostMissingIntent = new Intent(getActivity(), LostMissingRunnerActivity.class);
                // The race command number is passed as the phone number for the lost-runner
                // screen, along with the two lost-runner values.
                lostMissingIntent.putExtra("race_phone_number", raceDetail.getContactRaceCommand());
                lostMissingIntent.putExtra("i_am_loss_url", raceDetail.getI_am_loss());
                lostMissingIntent.putExtra("team_member_lost_url", raceDetail.getTeam_member_missing());
                startActivity(lostMissingIntent);
                break;
            case R.id.safety_gear:
                // Safety gear is null when its array was missing or empty; the browser then gets
                // the text "No data" instead of the gear content.
                if (raceDetail.getSafetyGear() != null) {
                    String gearurl = raceDetail.getSafetyGear().getContent();

                    Coordinator.openInAppBrowserWithData(getActivity(), gearurl, "Safety Gear");
                } else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Safety Gear");
                }
                break;
            case R.id.safety_briefing:
                // Unlike gear, a present briefing is opened directly by its URL, without a title.
                if (raceDetail.getSafetyBriefing() != null) {
                    String url = raceDetail.getSafetyBriefing().getUrl();
                    Coordinator.openInAppBrowser(getActivity(), url);
                } else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Safety Briefing");
                }
                break;
            case R.id.packet_pick_up:
                Intent packetPickUpIntent = new Intent(getActivity(), PacketPickUpActivity.class);
                packetPickUpIntent.putExtra("packet_pick_up", raceDetail.getPacketPickUp());
                startActivity(packetPickUpIntent);
                break;
        }
    }

    /**
     * Runs the HTTP GET off the main thread and hands the body, or null on failure, to
     * convertRaceDetailsJson on the main thread. As an inner class it reads race and _raceId
     * straight from the fragment.
     */
    private class RaceDetailRequest extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String strJson = null;
            try {
                // params[0] is the details URL from EndPointGen.getDetails; any further parameters
                // are ignored.
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15000 ms. A stalled connect or read ends in an IOException,
                // and the task returns null.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so "\n" is appended after every line,
                    // including the last.
                    stringBuilder.append(line + "\n");
                }

                RL.shared.logDebugMessage("Response :> " + stringBuilder.toString());
                // The raw body is cached before any parsing, so the stored copy is written even if
                // it later fails to parse.
                ReadWriteManager.storeRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), stringBuilder.toString());
                strJson = stringBuilder.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike; the connection is disconnected before the
                // reader is closed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null whenever one of the exceptions above was caught.
            return strJson;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null or empty response fails the parse, so the "no data" fallback is shown.
            convertRaceDetailsJson(response != null ? response : "");
        }
    }

    /**
     * Builds raceDetail from the response text. The fields read directly in the outer try are
     * all-or-nothing. Each optional field has its own try, so a missing one leaves its object null
     * or its string at the initial "" instead of failing the whole parse.
     */
    private void convertRaceDetailsJson(String raceDetailsJson) {
        String love_the_locals = "";
        SafetyGear safetyGear;
        SafetyBriefing safetyBriefing;
        String updates = "";
        RaceDetailImportantDates importantDates;
        RaceDetailRules_Regs rules_regs;
        IAmLostRunner iAmLostRunner;
        TeamMemberLost teamMemberLost;

        String packetPickUp = "";
        String holdTimes = "";
        String nightTimeRunningHours = "";
        String contactRaceCommand = "";
        String charity = "";
        String partners = "";

        try {
            // Text that isn't JSON, or JSON without a "data" object, goes straight to the fallback
            // in the outer catch.
            JSONObject raceDetailObject = new JSONObject(raceDetailsJson).getJSONObject("data");
            // Ads are parsed first. getAdsFromJson catches its own errors, so a bad ad list never
            // triggers the fallback.
            getAdsFromJson(raceDetailObject);
            // The legs array is read only to require it: if it is missing, the JSONException sends
            // the whole parse to the fallback.
            raceDetailObject.getJSONArray("legs");

            // All eleven date fields are required. One missing key discards every other value and
            // the fallback is used.
            importantDates = new RaceDetailImportantDates(raceDetailObject.getString("start_date"), raceDetailObject.getString("end_date"), raceDetailObject.getString("volunteer_start_date"),
                    raceDetailObject.getString("volunteer_end_date"), raceDetailObject.getString("registration_opens"), raceDetailObject.getString("registration_closes"),
                    raceDetailObject.getString("start_time_posted"), raceDetailObject.getString("final_online_runner_invite_deadline"),
                    raceDetailObject.getString("change_fee_20usd_start"), raceDetailObject.getString("team_name_change_deadline"),
                    raceDetailObject.getString("pay_for_volunteers_deadline"));
            try {
                JSONArray rulesArray = raceDetailObject.getJSONArray("rules_regs");
                // Only the first rule entry is kept; an empty or missing array leaves rules_regs
                // null.
                rules_regs = new RaceDetailRules_Regs(rulesArray.getJSONObject(0).getString("title"), rulesArray.getJSONObject(0).getString("value_type"), rulesArray.getJSONObject(0).getString("value"));
            } catch (Exception e) {
                rules_regs = null;
                e.printStackTrace();
            }

            try {
                JSONObject iAmLostObject = raceDetailObject.getJSONObject("lost_runner");
                iAmLostRunner = new IAmLostRunner(iAmLostObject.getString("value_type"), iAmLostObject.getString("value"));
            } catch (Exception e) {
                iAmLostRunner = null;
                e.printStackTrace();
            }

            try {
                JSONObject missingRunnerObject = raceDetailObject.getJSONObject("missing_runner");
                teamMemberLost = new TeamMemberLost(missingRunnerObject.getString("value_type"), missingRunnerObject.getString("value"));
            } catch (Exception e) {
                teamMemberLost = null;
                e.printStackTrace();
            }

            try {
                // did_you_know is read as a string and parsed again as an array. love_the_locals
                // keeps the raw JSON text for LoveTheLocalsActivity.
                love_the_locals = raceDetailObject.getString("did_you_know");
                JSONArray didYouKnowArray = new JSONArray(love_the_locals);
                // Each pass overwrites the text, so the view ends with the last entry's title;
                // titles A, B, C leave C shown. An empty array leaves the layout's text unchanged.
                for (int i = 0; i < didYouKnowArray.length(); i++) {
                    JSONObject detailsObject = didYouKnowArray.getJSONObject(i).getJSONObject("details");
                    String title = detailsObject.getString("title");
                    didYouKnowTextView.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray safetyGearArray = raceDetailObject.getJSONArray("safety_gear");
                safetyGear = new SafetyGear(safetyGearArray.getJSONObject(0).getString("title"), safetyGearArray.getJSONObject(0).getString("content"));
            } catch (Exception e) {
                safetyGear = null;
                e.printStackTrace();
            }

            try {
                JSONArray safetyVideoArray = raceDetailObject.getJSONArray("safety_video");
                // Only the first safety video is used; its url becomes the briefing link that
                // onClick opens.
                safetyBriefing = new SafetyBriefing(safetyVideoArray.getJSONObject(0).getString("title"), safetyVideoArray.getJSONObject(0).getString("url"));
            } catch (Exception e) {
                safetyBriefing = null;
                e.printStackTrace();
            }

            try {
                updates = raceDetailObject.getString("updates");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                packetPickUp = raceDetailObject.getString("packet_pickup");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Hold times come from the nested "files" object, not from the top level of
                // "data".
                holdTimes = raceDetailObject.getJSONObject("files").getString("hold_times");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                nightTimeRunningHours = raceDetailObject.getString("night_time_running_hrs");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                contactRaceCommand = raceDetailObject.getString("race_command_number");

                // Both an empty value and the literal text "null" become "", which onClick's
                // contact branch treats as having no number.
                if (contactRaceCommand.isEmpty() || contactRaceCommand.equals("null")) {
                    contactRaceCommand = "";
                }
            } catch (Exception e) {
                e.toString();
            }

            try {
                charity = raceDetailObject.getString("charity");
            } catch (Exception e) {
                e.toString();
            }

            try {
                partners = raceDetailObject.getString("sponsors");
            } catch (Exception e) {
                e.toString();
            }


            // Reached only if every required field above parsed; optional parts may still be null
            // or "".
            raceDetail = new RaceDetail("", love_the_locals, safetyGear, safetyBriefing, updates,
                    importantDates, rules_regs, iAmLostRunner, teamMemberLost, packetPickUp,
                    holdTimes, nightTimeRunningHours, contactRaceCommand, charity, partners);
        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback: object fields get empty strings and text fields get "no data", so every
            // value passed to RaceDetail on this path is non-null.
            importantDates = new RaceDetailImportantDates("", "", "", "",
                    "", "", "", "", "",
                    "", "");
            rules_regs = new RaceDetailRules_Regs("", "", "");
            iAmLostRunner = new IAmLostRunner("", "");
            teamMemberLost = new TeamMemberLost("", "");
            safetyGear = new SafetyGear("", "");
            safetyBriefing = new SafetyBriefing("", "");

            packetPickUp = "no data";
            holdTimes = "no data";
            nightTimeRunningHours = "no data";
            contactRaceCommand = "no data";
            charity = "no data";
            partners = "no data";

            raceDetail = new RaceDetail("no data", "no data", safetyGear, safetyBriefing, "no data",
                    importantDates, rules_regs, iAmLostRunner, teamMemberLost, packetPickUp,
                    holdTimes, nightTimeRunningHours, contactRaceCommand, charity, partners);
        }


        // Runs after both the success and fallback paths, swapping the spinner for the menu.
        requestProgressBar.setVisibility(View.GONE);
        mainContentContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Appends one RaceAd per entry of "ads". Each entry needs all its fields; the first incomplete
     * entry ends the loop, and the ads already added stay in adsList.
     */
    private void getAdsFromJson(JSONObject raceDetailObject) {
        try {
            JSONArray adArray = raceDetailObject.getJSONArray("ads");
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adObject = adArray.getJSONObject(i);
                String id = adObject.getString("id");
                String race_id = adObject.getString("race_id");
                String ad_id = adObject.getString("ad_id");

                JSONObject startObject = adObject.getJSONObject("start");
                JSONObject endObject = adObject.getJSONObject("end");
                JSONObject detailsObject = adObject.getJSONObject("details");

                String name = detailsObject.getString("name");
                String url = detailsObject.getString("url");
                String image = detailsObject.getString("image");
                String banner = detailsObject.getString("banner");

                RaceAd raceAd = new RaceAd(id, race_id, ad_id, startObject.getString("date"),
                        startObject.getString("time"), endObject.getString("date"),
                        endObject.getString("time"), name, url, image, banner);

                adsList.add(raceAd);
            }

            ReadWriteManager.getSessionCount(getActivity(), Ragnar.getInstance().getSessionNumberKey(), 0);
            if (adsList.size() > 0) {
                // Posted on the container's handler, so it runs on the main thread 15000 ms later.
                // At that point it does nothing if isRaceCourseMapVisible() returns true.
                mainContentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRaceCourseMapVisible()) {
                            try {
                                RaceAd backgroundAd = null, bannerAd = null;
                                try {
                                    // Indexes 0 and 1 are read separately, so a one-ad list still
                                    // gives backgroundAd, with bannerAd left null.
                                    backgroundAd = adsList.get(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    bannerAd = adsList.get(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                RaceAd raceAd;
                                // Picks the first of the two ads whose image URL isn't empty. If
                                // ad 0 has image "" and ad 1 has an image, ad 1 opens; if both are
                                // empty, nothing opens. With one ad whose image is empty, bannerAd
                                // is null and the outer catch ends the run.
                                if ((backgroundAd != null && !backgroundAd.getImageUrl().equals(""))) {
                                    raceAd = backgroundAd;
                                } else if (!bannerAd.getImageUrl().equals("")) {
                                    raceAd = bannerAd;
                                } else {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), AdActivity.class);
                                intent.putExtra("ad", raceAd);
                                getActivity().startActivity(intent);

                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }
                }, 15000);
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
