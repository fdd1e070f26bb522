/*
 * Shows a race's hold-times information in one of two forms, chosen by the "is_white_cliffs"
 * boolean extra. When true, it hides the image container and shows a WebView that embeds a fixed
 * PDF through an online document viewer inside an iframe, with a progress bar until the page
 * finishes. Otherwise it loads the "hold_times" image URL with Glide after normalising it to
 * https, and a tap opens that URL in whatever app handles it. The back button finishes the
 * activity.
 */
package com.caldario.app.activity.racedetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

/**
 * This activity show image of hold times.
 */
public class HoldTimesActivity extends RagnarActivity {

    TextView content;
    ImageView holdTimesContent;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_times);

        // A missing key reads as false, so the image path is the default.
        Boolean isWhiteCliffs = this.getIntent().getExtras().getBoolean("is_white_cliffs");
        if (isWhiteCliffs) {
            initPdfWebView();
        } else {
            initHoldTimesImage();
        }
        initBackButton();
    }

    private void initPdfWebView() {
        NestedScrollView imageContainer = findViewById(R.id.hold_times_image_container);
        imageContainer.setVisibility(View.GONE);
        LinearLayout pdfWebviewContainer = findViewById(R.id.hold_times_webview_container);
        pdfWebviewContainer.setVisibility(View.VISIBLE);

        // Final so the WebViewClient can hide it once loading completes.
        final ProgressBar loadingPagePb = findViewById(R.id.loading_hold_times_pb);

        WebView webView = findViewById(R.id.webview);
        // This is the interface which helps to run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Use this to access local file like file:///android_asset/filename.pdf
        webView.getSettings().setAllowFileAccess(true);
        // onPageFinished fires when the host page finishes loading, which hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                loadingPagePb.setVisibility(View.GONE);
            }
        });
        String pdfUrl = "https://s3-us-west-2.amazonaws.com/ragnarapp/White+Cliffs/White+Cliffs+2017+Holding+Teams+Doc.pdf";
        String url = "https://docs.google.com/gview?embedded=true&url=";

        // The viewer URL takes the PDF address as its url query parameter. The iframe fills the
        // WebView at 100% width and height with no border.
        String html = "<iframe src='" + url
                + pdfUrl + "' width='100%' height='100%' style='border: none;'></iframe>";
        webView.loadData(html, "text/html", "UTF-8");

    }

    private void initHoldTimesImage() {
        String url = "";
        String holdTimes = this.getIntent().getExtras().getString("hold_times");


        holdTimesContent = findViewById(R.id.hold_times_image_content);

        // Spaces become %20 before parsing, so a file name with a space still forms a valid URI.
        holdTimes = holdTimes.replaceAll(" ", "%20");

        boolean http_error = false;
        if (!holdTimes.contains("https://")) {
            http_error = true;
            if (holdTimes.contains("//")) {
                url = "https:" + holdTimes;
            } else {
                url = "https://" + holdTimes;
            }
        }

        final Uri linkUrl;
        if (http_error) {

            linkUrl = Uri.parse(url);
        } else {

            linkUrl = Uri.parse(holdTimes);
        }


        Glide.with(holdTimesContent.getContext()).load(linkUrl).centerCrop().fitCenter().crossFade().into(holdTimesContent);

        holdTimesContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start an app for the link, such as none being installed that
                // handles it, is caught, so the tap simply does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, linkUrl);
                try {
                    startActivity(intent);
                } catch (Exception exception) {
                    exception.toString();
                }
            }
        });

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
