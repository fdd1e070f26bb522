package com.caldario.app.activity.racedetails;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;

/**
 * Base of the race detail pages: shows one value in a web view, as HTML when its value_type is
 * "html", else as the address of a page, and "No data" when the value is empty.
 */
public abstract class DetailPageActivity extends RagnarActivity {

    TextView content;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity);
        content = findViewById(R.id.detail_content_tv);
        webview = findViewById(R.id.webview);
        findViewById(R.id.action_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void show(String valueType, String value) {
        if (value == null || value.isEmpty()) {
            content.setText("No data");
            content.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        } else if ("html".equals(valueType)) {
            webview.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        } else {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(value);
        }
    }
}
