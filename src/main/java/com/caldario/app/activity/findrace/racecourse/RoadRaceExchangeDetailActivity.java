/*
 * Shows one relay exchange passed in the intent: its name in the title, an icon for each amenity
 * it offers, and its HTML description in a WebView. Everything is set once in onCreate. The back
 * button is the only interactive view, and it closes the screen.
 */
package com.caldario.app.activity.findrace.racecourse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RoadRaceExchange;

public class RoadRaceExchangeDetailActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.action_bar_back_button) ImageButton backButton;
    @BindView(R.id.title_exchange) TextView title;
    @BindView(R.id.exchange_web_content) WebView content;

    // Amenities
    @BindView(R.id.amenities_details_has_bathroom) ImageView imageHasBathroom;
    @BindView(R.id.amenities_details_has_sleep) ImageView imageHasSleep;
    @BindView(R.id.amenities_details_has_shower) ImageView imageHasShower;
    @BindView(R.id.amenities_details_has_merch) ImageView imageHasMerch;
    @BindView(R.id.amenities_details_has_food) ImageView imageHasFood;
    @BindView(R.id.amenities_details_has_medical) ImageView imageHasMedical;



    /**
     * Silences the lint warning about enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_race_exchange_detail);

        ButterKnife.bind(this);

        // Requires a RoadRaceExchange under clicked_exchange. Without it, exchange is null and the
        // next line throws.
        RoadRaceExchange exchange = getIntent().getParcelableExtra("clicked_exchange");

        title.setText(exchange.getName() + " Detail");

        // GONE, unlike INVISIBLE, frees the icon's space, so the remaining amenity icons close up.
        imageHasBathroom.setVisibility(exchange.hasBathroom() ? View.VISIBLE : View.GONE);
        imageHasSleep.setVisibility(exchange.hasSleep() ? View.VISIBLE : View.GONE);
        imageHasShower.setVisibility(exchange.hasShower() ? View.VISIBLE : View.GONE);
        imageHasMerch.setVisibility(exchange.hasMerch() ? View.VISIBLE : View.GONE);
        imageHasFood.setVisibility(exchange.hasFood() ? View.VISIBLE : View.GONE);
        imageHasMedical.setVisibility(exchange.hasMedical() ? View.VISIBLE : View.GONE);

        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setLoadsImagesAutomatically(true);

        // The description is inline HTML. Relative links and images in it resolve against the
        // fixed base URL, and the empty last argument is the history URL.
        content.loadDataWithBaseURL("https://www.relayrace.example", exchange.getDescription(),
                "text/html", "UTF-8", "");

        initBackButton();

    }


    private void initBackButton() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Finishes on any click, since only the back button is given this listener.
        finish();
    }

}
