/*
 * Shows safety gear guidance for a race and links its buy buttons to shop pages. onCreate reads
 * the "race_type" and "is_white_cliffs" extras, wires the four buy buttons, and hides the road or
 * trail section by race type. For White Cliffs races it then rebinds some buttons to a different
 * shop. Two buttons open a browser directly, while the other two pass a title and URL to
 * BuyGearActivity.
 */
package com.caldario.app.activity.racedetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

public class SafetyGearActivity extends RagnarActivity {

    private ImageButton backButton;

    Button buyNow;
    Button buyHeadlampRoad;
    Button buyHeadlampTrail;
    Button buyTalight;
    TextView content;

    /**
     * At most one of these two sections is hidden for a known race type; any other value leaves
     * both visible.
     */
    LinearLayout roadContentContainer;
    LinearLayout trailContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_gear);

        String raceType = getIntent().getExtras().getString("race_type");

        roadContentContainer = findViewById(R.id.safety_gear_road_content);
        trailContentContainer = findViewById(R.id.safety_gear_trail_content);

        buyNow = findViewById(R.id.buy_now_safety_gear);
        buyTalight = findViewById(R.id.buy_tailight_safety_gear);
        buyHeadlampRoad = findViewById(R.id.buy_headlamp_road_safety_gear);
        buyHeadlampTrail = findViewById(R.id.buy_headlamp_trail_safety_gear);

        buyNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the page in whichever app handles ACTION_VIEW for web URIs, outside this
                // app.
                Uri webpage = Uri.parse("http://www.gear-shop.example/nathan-bandolier-safety-vest/dp/1691");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);

                startActivity(browserIntent);
            }
        });

        buyTalight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the vest and trail headlamp buttons, this one stays in the app:
                // BuyGearActivity gets the title and URL as extras.
                Intent i = new Intent(SafetyGearActivity.this, BuyGearActivity.class);
                i.putExtra("merch_title", "Buy Tailight");
                i.putExtra("merch_url", "http://www.gear-shop.example/nathan-hyperbrite-strobe/dp/2207");
                startActivity(i);
            }
        });

        buyHeadlampRoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SafetyGearActivity.this, BuyGearActivity.class);
                i.putExtra("merch_title", "Buy Headlamp");
                i.putExtra("merch_url", "http://www.gear-shop.example/nathan-nebula-fire/dp/2965");
                startActivity(i);
            }
        });

        buyHeadlampTrail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Uri webpage = Uri.parse("http://www.gear-shop.example/nathan-nebula-fire/dp/2965");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);

                startActivity(browserIntent);
            }
        });


        // "trail" hides the road section and "relay" hides the trail section. For example, a
        // "relay" race shows only the road content.
        if (raceType.equals("trail")) {
            roadContentContainer.setVisibility(View.GONE);
        }
        if (raceType.equals("relay")) {
            trailContentContainer.setVisibility(View.GONE);
        }

        // This must run after the listeners above are set, because hideBuyButtonsInWhiteCliffs
        // replaces the tailight listener and the last listener set wins.
        if (getIntent().getExtras().getBoolean("is_white_cliffs")) {
            hideBuyButtonsInWhiteCliffs();
        }

        initBackButton();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the two hidden buttons in the layout. The
     * tailight button becomes a general shop link, and the vest text is swapped for the White
     * Cliffs copy. The trail headlamp button keeps its original link.
     */
    private void hideBuyButtonsInWhiteCliffs() {
        buyNow.setVisibility(View.INVISIBLE);
        buyHeadlampRoad.setVisibility(View.INVISIBLE);

        buyTalight.setText("SHOP NOW");
        buyTalight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://gear-shop-uk.example");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(browserIntent);
            }
        });

        TextView reflectiveVestBody = findViewById(R.id.reflective_vest_body);
        reflectiveVestBody.setText(getString(R.string.road_safety_gear_second_content_white_cliffs));
    }

    private void initBackButton() {
        backButton = findViewById(R.id.action_bar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
