/*
 * Shows the details screen for one trail race: it sets up a list of tappable sections, fetches the
 * race's details JSON once the fragment is visible, and opens a matching screen, in-app browser or
 * SMS view when a section is tapped. The race arrives as a serialized item in the arguments;
 * onCreateView decodes it, picks the race id and hides sections by country and sunset state.
 * setUserVisibleHint and onResume start TrailRaceDetailRequest, whose downloaded body is cached
 * and then handed to convertTrailDetailsJson on the UI thread. That parse fills raceDetail, which
 * onClick reads, and collects ads that getAdsFromJson may show after a delay.
 */
package com.caldario.app.fragments.racedetails;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.caldario.app.activity.racedetails.CampingAndLodgingActivity;
import com.caldario.app.activity.racedetails.ImALostRunnerActivity;
import com.caldario.app.activity.racedetails.ImportantDatesActivity;
import com.caldario.app.activity.racedetails.NightTimeRunningHoursActivity;
import com.caldario.app.activity.racedetails.PacketPickUpActivity;
import com.caldario.app.activity.racedetails.ParkingAndMyPass;
import com.caldario.app.activity.racedetails.PartnersActivity;
import com.caldario.app.activity.racedetails.RulesAndRegulationsActivity;
import com.caldario.app.activity.racedetails.SustainabilityActivity;
import com.caldario.app.activity.racedetails.UpdatesActivity;
import com.caldario.app.activity.racedetails.VillageDetailsActivity;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.DidYouKnow;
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
 * Fragment that listens to clicks on all fifteen section rows itself; util and _raceId, used below
 * without declarations here, come from the base fragment.
 */
public class TrailRaceDetailsFragment extends RagnarFragment implements View.OnClickListener {
    /**
     * Every bound view is assigned by ButterKnife.bind in onCreateView, and each id must exist in
     * fragment_trail_race_details or binding throws.
     */
    @BindView(R.id.did_you_know_tv)
    TextView didYouKnowTextView;
    @BindView(R.id.request_progress_bar)
    ProgressBar requestProgressBar;
    @BindView(R.id.main_content_container)
    LinearLayout mainContentContainer;
    @BindView(R.id.rules_and_regulations)
    LinearLayout rulesAndRegulationsItem;

    @BindView(R.id.sustainability)
    LinearLayout sustentabilityItem;
    @BindView(R.id.safety_gear)
    LinearLayout safetyGearItem;
    @BindView(R.id.safety_briefing)
    LinearLayout safetyBriefingItem;
    @BindView(R.id.updates)
    LinearLayout updatesItem;

    @BindView(R.id.schedule)
    LinearLayout scheduleItem;
    @BindView(R.id.packet_pick_up)
    LinearLayout packetPickUpItem;
    @BindView(R.id.night_time_running_hours)
    LinearLayout nightTimeRunningHrsItem;

    @BindView(R.id.village_details)
    LinearLayout villageDetailsItem;
    @BindView(R.id.camping_and_lodging)
    LinearLayout campingAndLodgingItem;
    @BindView(R.id.parking_and_pass)
    LinearLayout parkingAndPassItem;
    @BindView(R.id.contact_race_command)
    LinearLayout contactRaceCommandItem;

    @BindView(R.id.lost_missing_runner)
    LinearLayout lostMissingRunnerItem;
    @BindView(R.id.charity)
    LinearLayout charityItem;
    @BindView(R.id.partners)
    LinearLayout partnersItem;

    /**
     * Parsed details, null until convertTrailDetailsJson runs; on a failed parse it holds
     * placeholder values instead.
     */
    RaceDetail raceDetail;
    /**
     * Decoded from the race_item argument; its country, type, name and sunset flag drive row
     * visibility, the request URL, the cache key and messages.
     */
    RaceItemModel race;
    /**
     * True once a request has started for the current view; onDestroyView resets it so a new view
     * loads again.
     */
    private boolean _hasLoadedOnce = false;
    /**
     * Last hint given to setUserVisibleHint, replayed by onResume; it starts true so a fragment
     * that never receives a hint still loads.
     */
    private boolean _isVisibleToUser = true;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    TrailRaceDetailRequest trailRaceDetailRequest;
    /**
     * Ads appended by getAdsFromJson in server order; the delayed ad check reads only its first
     * two entries.
     */
    ArrayList<RaceAd> adsList = new ArrayList<>();

    public TrailRaceDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trail_race_details, container, false);
        // Binding must come before initViews and the visibility helpers, which all touch the bound
        // rows.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The race_item argument is a precondition: isNorthAmerica, isRaceSunset, the logging
            // below and the request all read race.
            race = RaceItemModel.toObject(bundle.getString("race_item"));
            String localized = util.fetchValue(race.getCurrentLangKey());
            // fetchValue gives a localized id for the race's current-language key, or "not_found"
            // (in any case) when none is stored. Example: a result of "NOT_FOUND" makes _raceId
            // equal race.id; any other result is used as the id.
            _raceId = localized.equalsIgnoreCase("not_found") ? race.id : localized;
        }
        // initViews hides the content before any data exists, which keeps every row untappable
        // until raceDetail is set.
        initViews();
        isNorthAmerica();
        isRaceSunset();

        RL.shared.logDebugMessage("Selected Race Id is : " + _raceId);
        RL.shared.logDebugMessage("Language Id: "+util.fetchValue(race.getCurrentLangKey()));
        return view;
    }

    /**
     * Runs for every race: three rows are always hidden, and the safety gear row shows only when
     * country equals "USA" exactly, so "usa" or "United States" hides it.
     */
    private void isNorthAmerica() {
        //For Trail All Except north america will hide
        safetyBriefingItem.setVisibility(View.GONE);
        packetPickUpItem.setVisibility(View.GONE);
        nightTimeRunningHrsItem.setVisibility(View.GONE);

        if (race.country.equals("USA")) {
            safetyGearItem.setVisibility(View.VISIBLE);
        } else {
            safetyGearItem.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the contact row for sunset races; nothing here makes it visible again, so other
     * races keep the layout's setting.
     */
    private void isRaceSunset() {
        if(race.isSunset()) {
            contactRaceCommandItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass always receives true; the real flag goes to _isVisibleToUser, which gates
        // the load below.
        super.setUserVisibleHint(true);
        _isVisibleToUser = isVisibleToUser;
        if (this.isVisible()) {
            // _hasLoadedOnce limits the details request to one per fragment view, however
            // often visibility changes. isVisible() keeps the request from starting before the
            // fragment is shown; onResume applies a hint that came earlier.
            if (isVisibleToUser && !_hasLoadedOnce) {
                // A fresh task each time, since an AsyncTask instance can execute only once.
                trailRaceDetailRequest = new TrailRaceDetailRequest();
                // The URL is built from the race type and the resolved _raceId; the same pair
                // forms the cache key in doInBackground.
                trailRaceDetailRequest.execute(EndPointGen.getDetails(race.type, _raceId));
                _hasLoadedOnce = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the stored hint now that the fragment is visible, so a hint that arrived before
        // the view was shown still starts the load.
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
        // Passing true interrupts the worker thread if it is mid-read; a cancelled AsyncTask skips
        // onPostExecute, so no views are touched afterwards.
        if (trailRaceDetailRequest != null) {
            trailRaceDetailRequest.cancel(true);
        }
    }

    private void initViews() {
        // INVISIBLE keeps the container's layout space while hiding it; convertTrailDetailsJson
        // later hides the progress bar and shows the container.
        mainContentContainer.setVisibility(View.INVISIBLE);
        setListenersToViews();
    }

    /**
     * One listener serves all rows and onClick dispatches on view id, so a row added here needs a
     * matching case there; rows set GONE keep their listener but cannot be tapped.
     */
    private void setListenersToViews() {
        rulesAndRegulationsItem.setOnClickListener(this);
        sustentabilityItem.setOnClickListener(this);

        safetyGearItem.setOnClickListener(this);
        safetyBriefingItem.setOnClickListener(this);
        updatesItem.setOnClickListener(this);

        scheduleItem.setOnClickListener(this);
        packetPickUpItem.setOnClickListener(this);
        nightTimeRunningHrsItem.setOnClickListener(this);

        villageDetailsItem.setOnClickListener(this);
        campingAndLodgingItem.setOnClickListener(this);
        parkingAndPassItem.setOnClickListener(this);
        contactRaceCommandItem.setOnClickListener(this);

        lostMissingRunnerItem.setOnClickListener(this);
        charityItem.setOnClickListener(this);
        partnersItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // No branch checks raceDetail for null; it is assigned before the content container
        // becomes visible, and only then can the rows be tapped.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rules_and_regulations:
                intent = new Intent(getActivity(), RulesAndRegulationsActivity.class);
                intent.putExtra("rules_url", raceDetail.getRules_regs());
                startActivity(intent);
                break;
            case R.id.sustainability:
                // This row ignores raceDetail and sends a fixed PDF link wrapped in an embedded
                // document viewer URL to the activity.
                String pdfLink = "https://s3-us-west-2.amazonaws.com/example-bucket/Sustainability_APP.pdf";
                String webUrl = "https://docs.google.com/gview?embedded=true&url=" + pdfLink;

                intent = new Intent(getActivity(), SustainabilityActivity.class);
                intent.putExtra("sustainability_url", webUrl);
                startActivity(intent);
                break;
            case R.id.safety_gear:
                // Safety gear content is passed to the browser as page data, not a URL; without a
                // parsed gear entry the page shows "No data".
                if(raceDetail.getSafetyGear() != null) {
                    String safetyGearContent = raceDetail.getSafetyGear().getContent();
                    Coordinator.openInAppBrowserWithData(getActivity(), safetyGearContent, "Safety Gear");
                }
                else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Safety Gear");
                }
                break;
            case R.id.safety_briefing:
                if(raceDetail.getSafetyBriefing() != null) {
                    // The briefing holds a URL, so it opens as a page, while the empty case uses
                    // the data variant with a placeholder.
                    String safetyBriefingUrl = raceDetail.getSafetyBriefing().getUrl();
                    Coordinator.openInAppBrowser(getActivity(), safetyBriefingUrl);
                }
                else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Safety Briefing");
                }

                break;
            case R.id.updates:
                intent = new Intent(getActivity(), UpdatesActivity.class);
                intent.putExtra("updates", raceDetail.getUpdates());
                startActivity(intent);
                break;
            case R.id.schedule:
                intent = new Intent(getActivity(), ImportantDatesActivity.class);
                intent.putExtra("important_dates", raceDetail.getImportantDates());
                startActivity(intent);
                break;
            case R.id.packet_pick_up:
                intent = new Intent(getActivity(), PacketPickUpActivity.class);
                intent.putExtra("packet_pick_up", raceDetail.getPacketPickUp());
                startActivity(intent);
                break;
            case R.id.night_time_running_hours:
                intent = new Intent(getActivity(), NightTimeRunningHoursActivity.class);
                intent.putExtra("race_name", race.name);
                intent.putExtra("night_time_running_hours", raceDetail.getNightTimeRunningHours());
                startActivity(intent);
                break;
            case R.id.village_details:
                intent = new Intent(getActivity(), VillageDetailsActivity.class);
                intent.putExtra("village_details", raceDetail.getVillageDetails());
                startActivity(intent);
                break;
            case R.id.camping_and_lodging:
                intent = new Intent(getActivity(), CampingAndLodgingActivity.class);
                intent.putExtra("camping_and_lodging", raceDetail.getCampingAndLodging());
                startActivity(intent);
                break;
            case R.id.parking_and_pass:
                intent = new Intent(getActivity(), ParkingAndMyPass.class);
                intent.putExtra("parking_and_my_pass", raceDetail.getParkingAndMyPass());
                startActivity(intent);
                break;
            case R.id.contact_race_command:
                // The literal string "null" and an empty string both show the same toast; any
                // other value is handed to the messaging app.
                if (!raceDetail.getContactRaceCommand().equals("null")) {
                        if (!raceDetail.getContactRaceCommand().isEmpty()) {
                            // Uri.fromParts puts the number in the scheme-specific part of an sms:
                            // URI, and ACTION_VIEW lets the messaging app open a draft to it.
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", raceDetail.getContactRaceCommand(), null));
                            startActivity(sendIntent);
                        } else {
                            Toast.makeText(getActivity(), "No contact number available yet.", Toast.LENGTH_SHORT).show();
                        }
                } else {
                    Toast.makeText(getActivity(), "No contact number available yet.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lost_missing_runner:
                intent = new Intent(getActivity(), ImALostRunnerActivity.class);
                intent.putExtra("lost_url", raceDetail.getI_am_loss());
                startActivity(intent);
                break;
            case R.id.charity:
                String charity = raceDetail.getCharity();
                // An empty charity string opens a "No data" page rather than a blank one.
                if(!raceDetail.getCharity().isEmpty()) {
                    Coordinator.openInAppBrowserWithData(getActivity(), charity, "Charity");
                }
                else {
                    Coordinator.openInAppBrowserWithData(getActivity(), "No data", "Charity");
                }
                break;
            case R.id.partners:
                intent = new Intent(getActivity(), PartnersActivity.class);
                intent.putExtra("partners", raceDetail.getPartners());
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Downloads the details body on a worker thread and passes it to convertTrailDetailsJson on
     * the UI thread; no progress is published.
     */
    private class TrailRaceDetailRequest extends AsyncTask<String, String, String> {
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
                // params[0] is the single details URL passed to execute.
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts are 15000 ms (15 s) each; a timeout throws an
                // IOException, caught below.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.connect();

                // getInputStream throws for 4xx and 5xx statuses, so an error response is never
                // cached and the method returns null.
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder buffer = new StringBuilder();
                String line;

                // Lines are rejoined with "\n", so the body gains a trailing newline, which JSON
                // parsing ignores.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                RL.shared.logDebugMessage("Response :> " + buffer.toString());
                // Only a fully read body is cached, under a key built from race type and id,
                // before it is returned; this runs on the worker thread.
                ReadWriteManager.storeRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), buffer.toString());
                return buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnect and close run on success and failure alike.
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
            // Any IOException, including a malformed URL, returns null. onPostExecute then shows
            // the "no data" fallback.
            return null;
        }

        @Override
        protected void onPostExecute(String jsonData) {
            super.onPostExecute(jsonData);

            // A null or empty body fails the parse, so the "no data" fallback is shown.
            convertTrailDetailsJson(jsonData != null ? jsonData : "");
        }
    }


    /**
     * Parses the details JSON into raceDetail in two tiers: "data", "legs" and the eleven date
     * fields are required, so a missing one jumps to the outer catch and the placeholder detail.
     * Every other section has its own try, so its absence leaves null or an empty string. It sets
     * views, so it must run on the UI thread.
     */
    private void convertTrailDetailsJson(String jsonData) {
        try {
            JSONObject obj = new JSONObject(jsonData);
            JSONObject data = obj.getJSONObject("data");

            // Ads are parsed before the required fields are checked, so ads can be collected and
            // the delayed ad scheduled even when the rest falls back.
            getAdsFromJson(data);

            // legs is required: a missing array throws and triggers the fallback.
            JSONArray legs = data.getJSONArray("legs");


            //RaceDetailImportantDates
            String startDate = data.getString("start_date");
            // getString throws on a missing key, so all eleven dates must be present; a JSON null
            // comes back as the string "null".
            String endDate = data.getString("end_date");
            String volunteerStartDate = data.getString("volunteer_start_date");
            String volunteerEndDate = data.getString("volunteer_end_date");
            String registrationOpens = data.getString("registration_opens");
            String registrationCloses = data.getString("registration_closes");
            String startTimePosted = data.getString("start_time_posted");
            String finalOnlineRunnerInviteDeadline = data.getString("final_online_runner_invite_deadline");
            String changeFee20usdStart = data.getString("change_fee_20usd_start");
            String teamNameChangeDeadline = data.getString("team_name_change_deadline");
            String payForVolunteersDeadline = data.getString("pay_for_volunteers_deadline");

            RaceDetailImportantDates raceDetailImportantDates = new RaceDetailImportantDates(startDate, endDate, volunteerStartDate, volunteerEndDate,
                    registrationOpens, registrationCloses, startTimePosted, finalOnlineRunnerInviteDeadline,
                    changeFee20usdStart, teamNameChangeDeadline, payForVolunteersDeadline);

            //Race Detail Rule Regs
            RaceDetailRules_Regs raceDetailRules_regs = null;
            try {
                // Only the first rules entry is kept; a missing or empty array leaves
                // raceDetailRules_regs null.
                JSONArray rules_regsArray = data.getJSONArray("rules_regs");
                String title = rules_regsArray.getJSONObject(0).getString("title");
                String valueType = rules_regsArray.getJSONObject(0).getString("value_type");
                String value = rules_regsArray.getJSONObject(0).getString("value");
                raceDetailRules_regs = new RaceDetailRules_Regs(title, valueType, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //i_am_loss
            IAmLostRunner lostRunner = null;
            try {
                // A missing lost_runner object leaves lostRunner null without affecting the other
                // sections.
                JSONObject iAmLostRunner = data.getJSONObject("lost_runner");
                String valueType = iAmLostRunner.getString("value_type");
                String value = iAmLostRunner.getString("value");
                lostRunner = new IAmLostRunner(valueType, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //missing_runner
            TeamMemberLost teamMemberLost = null;
            try {
                JSONObject missing_member = data.getJSONObject("missing_runner");
                String valueType = missing_member.getString("value_type");
                String value = missing_member.getString("value");
                teamMemberLost = new TeamMemberLost(valueType, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // did_you_know holds a JSON array encoded as text; the raw string is stored in
            // raceDetail and parsed again below.
            String did_you_know = "";
            try {
                did_you_know = data.getString("did_you_know");

                JSONArray did_you_know_Array = new JSONArray(did_you_know);

                // Each pass overwrites the label, so after the loop it shows the last entry's
                // title. Example: for entries A and B the label reads B's title.
                for (int i = 0; i < did_you_know_Array.length(); i++) {
                    JSONObject did_you_knowObject = did_you_know_Array.getJSONObject(i);
                    JSONObject details = did_you_knowObject.getJSONObject("details");
                    String title = details.getString("title");

                    didYouKnowTextView.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //safetyGear
            SafetyGear safetyGear = null;
            try {
                // As with rules, only index 0 is read; safetyGear stays null when the array is
                // absent or empty, which onClick turns into "No data".
                JSONArray safetyGear_Array = data.getJSONArray("safety_gear");

                String title = safetyGear_Array.getJSONObject(0).getString("title");
                String content = safetyGear_Array.getJSONObject(0).getString("content");

                safetyGear = new SafetyGear(title, content);


            } catch (Exception e) {
                e.toString();
            }

            //safetyBriefing
            SafetyBriefing safetyBriefing = null;
            try {
                // The briefing comes from the safety_video key, first entry only.
                JSONArray safetyBriefing_Array = data.getJSONArray("safety_video");

                String title = safetyBriefing_Array.getJSONObject(0).getString("title");
                String url = safetyBriefing_Array.getJSONObject(0).getString("url");

                safetyBriefing = new SafetyBriefing(title, url);

            } catch (Exception e) {
                e.toString();
            }

            //updates
            String updates = "";
            try {
                updates = data.getString("updates");
            } catch (Exception e) {
                e.toString();
            }

            //packetPickUp
            String packetPickUp = "";
            try {
                packetPickUp = data.getString("packet_pickup");
            } catch (Exception e) {
                e.toString();
            }

            //nightTimeRunningHrs
            String nightTimeRunningHrs = "";
            try {
                nightTimeRunningHrs = data.getString("night_time_running_hrs");
            } catch (Exception e) {
                e.toString();
            }

            //raceCommandNumber
            String race_command_number = "";
            try {
                race_command_number = data.getString("race_command_number");
                // A JSON null arrives as the string "null", so it and "" both become ""; onClick
                // treats "" as no number.
                if(race_command_number.isEmpty() || race_command_number.equals("null")) {
                    race_command_number = "";
                }
            } catch (Exception e) {
                e.toString();
            }

            //charity
            String charity = "";
            try {
               charity = data.getString("charity");
            } catch (Exception e) {
                e.toString();
            }

            //Sponsers/Partners
            String partnersData = "";
            try {
                partnersData = data.getString("sponsors");
            } catch (Exception e) {
                e.toString();
            }

            //villageDetails
            String villageDetails = "";
            try {
                villageDetails = data.getString("village");
            } catch (Exception e) {
                e.toString();
            }

            //Camping & Lodging
            String campingAndLodging = "";
            try {
                // Camping and lodging is the content of the first travel entry; an absent or empty
                // travel array leaves "".
                campingAndLodging = data.getJSONArray("travel").getJSONObject(0).getString("content");
            } catch (Exception e) {
                e.toString();
            }

            //parking
            String parkingAndMyPass = "";
            try {
                parkingAndMyPass = data.getString("parking");
            } catch (Exception e) {
                e.toString();
            }

            // Built only after all optional reads, so each missing section is passed as null or ""
            // rather than aborting the parse.
            raceDetail = new RaceDetail("", did_you_know, safetyGear, safetyBriefing, updates,
                    raceDetailImportantDates, raceDetailRules_regs, lostRunner, teamMemberLost,
                    packetPickUp, "", nightTimeRunningHrs, race_command_number, charity, partnersData);

            try {
                // Runs after the loop and replaces its title with the first entry's text when the
                // array is non-empty; if that entry lacks details or text, the looped title stays.
                // Example: for entries A and B the label ends with A's text.
                JSONArray did_you_knowArray = new JSONArray(did_you_know);

                if(did_you_knowArray.length() > 0) {
                    JSONObject did_you_knowObject = did_you_knowArray.getJSONObject(0);

                    JSONObject details = did_you_knowObject.getJSONObject("details");
                    String title = details.getString("title");
                    String text = details.getString("text");

                    DidYouKnow didYouKnow = new DidYouKnow(title, text);

                    didYouKnowTextView.setText(didYouKnow.getText());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These four values are set after construction because the constructor takes none of
            // them; three come from the optional reads above.
            raceDetail.setSustainibility("https://www.relayrace.example/sustainability");
            raceDetail.setVillageDetails(villageDetails);
            raceDetail.setCampingAndLodging(campingAndLodging);
            raceDetail.setParkingAndMyPass(parkingAndMyPass);

        } catch (JSONException e) {
            // Fallback for a body that is not valid JSON, including "" from a failed request, or
            // for a missing required field: every part is filled with "no data" or "", so
            // raceDetail and its nested objects are non-null for onClick.
            e.printStackTrace();

            RaceDetailImportantDates raceDetailImportantDates = new RaceDetailImportantDates("", "", "", "",
                    "", "", "", "",
                    "", "", "");

            RaceDetailRules_Regs raceDetailRules_regs = new RaceDetailRules_Regs("", "", "");

            IAmLostRunner lostRunner = new IAmLostRunner("", "");

            TeamMemberLost teamMemberLost = new TeamMemberLost("", "");

            SafetyGear safetyGear = new SafetyGear("", "");

            SafetyBriefing safetyBriefing = new SafetyBriefing("", "");

            raceDetail = new RaceDetail("no data", "no data", safetyGear, safetyBriefing, "no data",
                    raceDetailImportantDates, raceDetailRules_regs, lostRunner, teamMemberLost,
                    "no data", "no data", "no data", "no data", "no data", "no data");

            raceDetail.setSustainibility("");
            raceDetail.setVillageDetails("");
            raceDetail.setCampingAndLodging("");
            raceDetail.setParkingAndMyPass("");

            // The toast shows for any failure that reaches this catch, including a server body
            // that is not valid JSON.
            Toast.makeText(getActivity(), "Race "+ race.name +" is not saved yet and internet connection is not available. Details will not load.", Toast.LENGTH_LONG).show();
        }

        // Runs after both paths, revealing the rows only once raceDetail is assigned.
        requestProgressBar.setVisibility(View.GONE);
        mainContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds RaceAd entries from the ads array, then on qualifying sessions schedules one ad
     * screen. A malformed entry jumps to the outer catch: entries before it stay in adsList, and
     * the session check is skipped.
     */
    private void getAdsFromJson(JSONObject data) {
        try {
            JSONArray adsArray = data.getJSONArray("ads");

            for(int i = 0; i < adsArray.length(); i++) {
                JSONObject adObject = adsArray.getJSONObject(i);

                String id = adObject.getString("id");
                String raceId = adObject.getString("race_id");
                String adId = adObject.getString("ad_id");

                // start and end are objects holding separate date and time strings.
                JSONObject start = adObject.getJSONObject("start");
                JSONObject end = adObject.getJSONObject("end");

                String sort = adObject.getString("sort");

                JSONObject details = adObject.getJSONObject("details");

                String name = details.getString("name");
                String url = details.getString("url");
                String image = details.getString("image");
                String banner = details.getString("banner");

                RaceAd ad = new RaceAd(id, raceId, adId, start.getString("date"), start.getString("time"),
                        end.getString("date"), end.getString("time"), name, url, image, banner);
                adsList.add(ad);
            }

            //NEED TO CHECK AND DISPLAY AD HERE
            String sessionNumberKey = Ragnar.getInstance().getSessionNumberKey();
            // Session count stored under the app's current session key, with 0 passed as the
            // default.
            int counter = ReadWriteManager.getSessionCount(getActivity(), sessionNumberKey, 0);

            // Counts 0, 1, 8, 16 and 24 pass; 2 to 7 and 9 to 15 do not. Example: counter 16 gives
            // 16 % 8 == 0, so an ad is scheduled.
            if (counter % 8 == 0 || counter == 1) {
                if(adsList.size() > 0) {
                    // The ad opens 10000 ms (10 s) after parsing, on the UI thread, and only if
                    // isRaceCourseMapVisible() returns false at that moment.
                    mainContentContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isRaceCourseMapVisible()) {
                                try {
                                    RaceAd raceAd1 = null;
                                    RaceAd raceAd2 = null;

                                    // Each get is guarded separately, so a one-entry list still
                                    // yields raceAd1.
                                    try {
                                        raceAd1 = adsList.get(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        raceAd2 = adsList.get(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    RaceAd finalAd = null;

                                    // The first ad wins when its image URL is non-empty; otherwise
                                    // the second is tried. Example: a first image of "" and a
                                    // second of "x.png" selects the second.
                                    if(raceAd1 != null && !raceAd1.getImageUrl().equals("")) {
                                        finalAd = raceAd1;
                                    }
                                    else if(!raceAd2.getImageUrl().equals("")) {
                                        finalAd = raceAd2;
                                    }

                                    if(finalAd != null) {
                                        Intent intent = new Intent(getActivity(), AdActivity.class);
                                        intent.putExtra("ad", finalAd);
                                        getActivity().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    // Any exception while choosing or starting the ad is
                                    // swallowed, and the screen stays as it is.
                                    e.toString();
                                }
                            }
                        }
                    }, 10000);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
