/*
 * A dialog-styled screen with six social link buttons in two groups, "road" and "trail", each with
 * Instagram, Twitter and Facebook. onCreate shapes the window as a dimmed, transparent panel
 * anchored to the top that closes on an outside touch. It then gives every button a LinkCallback,
 * which maps the clicked view's id to a profile URL and opens it with an ACTION_VIEW intent.
 */
package com.caldario.app.activity.social;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

public class SocialFollowActivity extends RagnarActivity {

    ImageButton instagramRoadLink;
    ImageButton twitterRoadLink;
    ImageButton facebookRoadLink;

    ImageButton instagramTrailLink;
    ImageButton twitterTrailLink;
    ImageButton facebookTrailLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the window has
        // already been decorated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_social_follow);
        // Dims the activity behind this window to 80 percent.
        this.getWindow().getAttributes().dimAmount = 0.8f;
        // Full screen width, but only as tall as the layout's content, so it reads as a panel
        // rather than a full screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        setFinishOnTouchOutside(true);


        instagramRoadLink = findViewById(R.id.instagram_road_link);
        twitterRoadLink = findViewById(R.id.twitter_road_link);
        facebookRoadLink = findViewById(R.id.facebook_road_link);

        instagramTrailLink = findViewById(R.id.instagram_trail_link);
        twitterTrailLink = findViewById(R.id.twitter_trail_link);
        facebookTrailLink = findViewById(R.id.facebook_trail_link);

        // The callbacks hold no state; each one picks its URL from the id of the view that was
        // clicked.
        instagramRoadLink.setOnClickListener(new LinkCallback());
        twitterRoadLink.setOnClickListener(new LinkCallback());
        facebookRoadLink.setOnClickListener(new LinkCallback());

        instagramTrailLink.setOnClickListener(new LinkCallback());
        twitterTrailLink.setOnClickListener(new LinkCallback());
        facebookTrailLink.setOnClickListener(new LinkCallback());
    }

    private class LinkCallback implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the six known ids assign a URL; for any other id the string stays empty.
            String url = "";
            switch(v.getId()) {

                case R.id.instagram_road_link:

                    url = "https://www.instagram.com/examplecity/";
                    break;

                case R.id.twitter_road_link:

                    url = "https://twitter.com/ExampleCity";
                    break;

                case R.id.facebook_road_link:

                    url = "https://www.facebook.com/ExampleCitySeries/";
                    break;

                case R.id.instagram_trail_link:

                    url = "https://www.instagram.com/examplepeak/";
                    break;

                case R.id.twitter_trail_link:

                    url = "https://twitter.com/ExamplePeak";
                    break;

                case R.id.facebook_trail_link:

                    url = "https://www.facebook.com/Examplepeak/";
                    break;

                default:
                    break;

            }

            // The system resolves the URI to an app that can view it, such as a browser or the
            // matching social app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }
}
