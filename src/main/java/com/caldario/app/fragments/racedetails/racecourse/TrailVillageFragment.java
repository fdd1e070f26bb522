/*
 * Shows the "village" HTML of a race's details. It uses the cached details body when one is
 * stored; otherwise it fetches the details in the background with a progress bar shown. Both paths
 * end in showVillage, which hides the progress bar and renders the text.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.api.EndPointGen;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.util.storage.ReadWriteManager;

import org.json.JSONObject;

/**
 * Village tab of a trail race's course: the race's "village" HTML from its details, read from the
 * cached details request or fetched.
 */
public class TrailVillageFragment extends RagnarFragment {

    private TextView content;
    private ProgressBar progressBar;
    private VillageRequest villageRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trail_text, container, false);
        content = view.findViewById(R.id.trail_text_content);
        progressBar = view.findViewById(R.id.trail_text_progress);
        Bundle args = getArguments();
        if (args != null) {
            RaceItemModel race = RaceItemModel.toObject(args.getString("race_item"));
            String raceId = util.fetchValue(race.getCurrentLangKey());
            // A "not_found" answer means no stored id, so the race's own id is used for the key
            // and URL.
            _raceId = raceId.equalsIgnoreCase("not_found") ? race.id : raceId;

            String cached = ReadWriteManager.getSavedRequest(getActivity(), EndPointGen.getDetailsCacheKey(race.type, _raceId), "");
            if (!cached.isEmpty()) {
                showVillage(cached);
            } else {
                // The progress bar is shown only while fetching; showVillage hides it again.
                progressBar.setVisibility(View.VISIBLE);
                villageRequest = new VillageRequest();
                villageRequest.execute(EndPointGen.getDetails(race.type, _raceId));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (villageRequest != null) {
            // A cancelled AsyncTask skips onPostExecute, so a late response does not reach this
            // destroyed fragment's views.
            villageRequest.cancel(true);
        }
    }

    /**
     * Expects {"data":{"village":"<html>"}}; a missing or empty village, or an unreadable body,
     * shows "No data".
     */
    private void showVillage(String body) {
        progressBar.setVisibility(View.GONE);
        String village = "";
        try {
            village = new JSONObject(body).getJSONObject("data").optString("village", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A JSON null reads back from optString as the text "null", so it counts as empty here.
        content.setText(village.isEmpty() || village.equals("null") ? "No data" : Html.fromHtml(village));
    }

    private class VillageRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return BackEndManager.sendRequest(params[0], "GET", null);
        }

        @Override
        protected void onPostExecute(String body) {
            showVillage(body);
        }
    }
}
