/*
 * Lists a race's partners from a JSON array string extra. onCreate turns each array item into a
 * Sponsor holding its logo and URL, collects them in sponsorList, and hands that list to a
 * SponsorAdapter on a vertical RecyclerView. The raw extra is also rendered as HTML in the detail
 * text view. The back button finishes the activity.
 */
package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.adapter.SponsorAdapter;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.Sponsor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnersActivity extends RagnarActivity {

    JSONArray partnersJson;
    TextView content;

    /**
     * Filled once in onCreate before the adapter is built; the adapter receives this same list
     * object.
     */
    List<Sponsor> sponsorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);

        String partners = getIntent().getStringExtra("partners");
        try {
            partnersJson = new JSONArray(partners);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If parsing failed, partnersJson is null and the outer catch ends the loop silently,
            // so the recycler view gets an empty list.
            for (int i = 0; i < partnersJson.length(); i++) {
                try {
                    JSONObject partnersItem = partnersJson.getJSONObject(i);

                    String sponsorLogo;
                    String sponsorUrl;

                    // An item missing any of these keys is skipped
                    partnersItem.getString("sponsor_id");
                    partnersItem.getString("name");
                    partnersItem.getString("featured");
                    sponsorLogo = partnersItem.getString("logo");
                    sponsorUrl = partnersItem.getString("url");

                    partnersItem.getString("logo_white");
                    partnersItem.getString("logo_black");

                    // Each complete item becomes one row. For example, a three-item array in which
                    // one item lacks "featured" yields two sponsors.
                    Sponsor sponsor = new Sponsor(sponsorLogo, sponsorUrl);
                    sponsorList.add(sponsor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        content = findViewById(R.id.detail_content_tv);
        // This shows the whole JSON text, not the parsed sponsors. An empty extra shows "No data"
        // and leaves the list empty.
        if (!partners.isEmpty()) {
            content.setText(Html.fromHtml(partners));
        } else {
            content.setText("No data");
        }

        RecyclerView sponsorRecyclerView = findViewById(R.id.sponsors_rv);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        sponsorRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager sponsorsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sponsorRecyclerView.setLayoutManager(sponsorsLayoutManager);

        // specify an adapter
        RecyclerView.Adapter sponsorsAdapter = new SponsorAdapter(sponsorList);
        sponsorRecyclerView.setAdapter(sponsorsAdapter);

        initBackButton();
    }

    private void initBackButton() {
        ImageButton backButton = findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
