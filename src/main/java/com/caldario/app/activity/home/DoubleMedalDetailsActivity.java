/*
 * Shows a double-medal description as HTML in a WebView or, when the passed description is empty,
 * loads the public double-medals page instead; a close button finishes the activity.
 */
package com.caldario.app.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

public class DoubleMedalDetailsActivity extends RagnarActivity {

    WebView medalWebView;

    ProgressBar loadingPagePb;

    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_medal_details);

        medalWebView = findViewById(R.id.double_medal_web_view);

        Bundle bundle = getIntent().getExtras();
        // The extras and this key must be present: a null value fails at isEmpty below, while an
        // empty string selects the web page.
        String htmlContent = bundle.getString("double_medal_description");

        loadingPagePb = findViewById(R.id.loading_double_medal_page_pb);

        medalWebView.getSettings().setJavaScriptEnabled(true);
        medalWebView.getSettings().setDomStorageEnabled(true);
        medalWebView.getSettings().setLoadsImagesAutomatically(true);



        if(!htmlContent.isEmpty()) {
            // The base URL lets relative links and images in the HTML resolve against the site;
            // the progress bar is hidden at once because no page load is awaited.
            medalWebView.loadDataWithBaseURL("https://www.runragnar.com", htmlContent, "text/html",
                    "UTF-8", "");
            loadingPagePb.setVisibility(View.GONE);
        }
        else {
            // For the remote page the progress bar stays until the first onPageFinished callback.
            medalWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    loadingPagePb.setVisibility(View.GONE);
                }
            });
            medalWebView.loadUrl("https://www.runragnar.com/double-medals");
        }

        initBackButton();
    }

    private void initBackButton() {

        backButton = findViewById(R.id.double_medal_details_close);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
