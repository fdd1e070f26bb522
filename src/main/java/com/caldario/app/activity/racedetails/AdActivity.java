/*
 * Shows a race ad as a dimmed, title-less window that spans the screen width and wraps its height
 * around the ad image. The RaceAd arrives as the "ad" parcelable extra. Glide loads its image URL,
 * and a tap on the image hands its link URL to Coordinator.openInAppBrowser.
 */
package com.caldario.app.activity.racedetails;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.RaceAd;
import com.caldario.app.util.Coordinator;

public class AdActivity extends RagnarActivity {

    ImageView adImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the title bar so the ad shows as a plain dialog-like window
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Window features such as the hidden title must be requested before the content view is
        // set, so this order matters.
        setContentView(R.layout.activity_ad);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        adImage = findViewById(R.id.ad_image_full);
        // Held final so the click listener below can capture it.
        final RaceAd ad = this.getIntent().getParcelableExtra("ad");
        // load ad image in full
        Glide.with(adImage.getContext()).load(ad.getImageUrl()).fitCenter().into(adImage);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Coordinator.openInAppBrowser(AdActivity.this, ad.getUrl());
            }
        });
    }
}
