/*
 * Shows a race's charity text, passed as the "charity" string extra holding HTML. The same HTML is
 * loaded into a WebView and rendered into a TextView through Html.fromHtml. An empty string
 * instead shows "No data" in the TextView and hides the WebView. The back button finishes the
 * activity.
 */
package com.caldario.app.activity.racedetails;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

/**
 * This activity show charity about the race.
 */
public class CharityActivity extends RagnarActivity {

    TextView content;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity);

        final String charity = this.getIntent().getExtras().getString("charity");

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        // Mixed content mode only exists from API 21, so older devices skip the call.
        // Compatibility mode lets a secure page load some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Relative links and resources in the HTML resolve against the given base URL, and no
        // history URL is recorded.
        webview.loadDataWithBaseURL("https://www.runragnar.com", charity, "text/html", "UTF-8", null);
        content = findViewById(R.id.detail_content_tv);
        if (!charity.isEmpty()) {
            content.setText(Html.fromHtml(charity));
        } else {
            content.setText("No data");
            content.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }

        initBackButton();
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
