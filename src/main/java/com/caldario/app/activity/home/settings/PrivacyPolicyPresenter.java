/*
 * Loads the privacy policy page into the activity's WebView and hides the progress bar once
 * loading ends. It also makes the activity the back button's listener, and back_btn finishes the
 * activity.
 */
package com.caldario.app.activity.home.settings;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldario.app.base.BasePresenter;

public class PrivacyPolicyPresenter implements BasePresenter
{

    private PrivacyPolicyActivity activity;

    public PrivacyPolicyPresenter(PrivacyPolicyActivity activity)
    {
        this.activity = activity;

        setUpViews();
    }

    @Override
    public void setUpViews()
    {
        activity.backButton.setOnClickListener(activity);
    }

    public void back_btn()
    {
        activity.finish();
    }

    public void setUpWebView()
    {
        // JavaScript and DOM storage are enabled so the page can run its scripts and use web
        // storage.
        activity.webview.getSettings().setJavaScriptEnabled(true);
        activity.webview.getSettings().setDomStorageEnabled(true);
        activity.webview.getSettings().setLoadsImagesAutomatically(true);

        // Setting a client keeps link navigation inside this WebView and supplies the
        // page-finished callback.
        activity.webview.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageFinished(WebView v, String url)
            {
                // The callback can fire after onDestroy has unbound the views, so both guards stop
                // it from touching a cleared progressBar.
                if(activity == null) return;
                if (activity.progressBar == null) return;
                activity.progressBar.setVisibility(View.GONE);
            }
        });

        activity.webview.loadUrl("https://www.race-series.example/privacy-policy");
    }



    @Override
    public void onDestroy()
    {

    }
}
