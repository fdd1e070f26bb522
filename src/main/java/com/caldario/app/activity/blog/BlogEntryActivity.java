/*
 * Shows one blog entry received under the "clicked_entry" intent extra, in one of two layouts.
 * onCreate binds the views, reads the entry and passes control to setDataToViews. When the entry
 * carries inline HTML content, the title, reformatted date, styled body and header image fill the
 * native layout. Otherwise the native container is hidden and the entry's guid URL opens in a
 * full-screen WebView, with a progress bar until the page finishes.
 */
package com.caldario.app.activity.blog;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caldario.app.R;
import com.caldario.app.base.RagnarActivity;
import com.caldario.app.datamodel.BlogEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlogEntryActivity extends RagnarActivity implements View.OnClickListener {

    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;

    @BindView(R.id.full_entry_title)
    TextView entryTitle;
    @BindView(R.id.full_entry_author)
    TextView entryAuthor;
    @BindView(R.id.full_entry_date)
    TextView entryDate;
    @BindView(R.id.full_entry_body)
    WebView webViewEntryBody;
    @BindView(R.id.blog_entry_web_view)
    WebView entryWebView;
    @BindView(R.id.full_entry_image)
    ImageView entryImage;
    @BindView(R.id.blog_entry_webview_progressbar)
    ProgressBar webViewProgressbar;

    @BindView(R.id.blog_entry_main_container)
    LinearLayout mainContainer;

    @BindView(R.id.action_bar_back_button)
    ImageButton actionBarBackBtn;

    /**
     * Read from the intent in onCreate and used in setDataToViews without a null check, so the
     * extra must be present.
     */
    BlogEntry post;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_entry);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        post = getIntent().getParcelableExtra("clicked_entry");

        actionBarBackBtn.setOnClickListener(this);

        setDataToViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDataToViews() {
        // Check if each entry should go to entries layout or full entry webview
        entryWebView.getSettings().setJavaScriptEnabled(true);
        entryWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            entryWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        entryWebView.getSettings().setLoadsImagesAutomatically(true);

        // Content counts as present only when it is non-empty and not the literal text "null";
        // either case falls through to the web page branch. getContent() must not return null.
        if (!post.getContent().isEmpty() && !post.getContent().equals("null")) {
            webViewProgressbar.setVisibility(View.GONE);
            
            // Full entry content is visible trough entry_activity layout and not trough entry webview
            actionBarTitle.setText(post.getTitle());
            entryTitle.setText(post.getTitle());

            // This local shadows the entryDate TextView field, which is why the view is reached
            // below through this.entryDate.
            Date entryDate = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);

            // On a ParseException the date stays null and the date view keeps its layout text.
            // Example: "2017-03-05 10:20:30" parses and is shown as "March 05, 2017".
            try {
                entryDate = sdf.parse(post.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (entryDate != null) {
                sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                this.entryDate.setText(sdf.format(entryDate));
            }

            // The prepended style scales images down to the body width while keeping their aspect
            // ratio. The base URL lets relative links and images in the HTML resolve against that
            // host.
            String contentToLoad = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + post.getContent();
            webViewEntryBody.loadDataWithBaseURL("https://www.blog-host.example", contentToLoad, "text/html", "UTF-8", "");

            String url = post.getImageUrl().replaceAll(" ", "%20").replace("http://", "");
            if (!url.contains("https://")) {
                if (url.contains("//")) {
                    url = "https:" + url;
                } else {
                    url = "https://" + url;
                }
            }

            Uri path = Uri.parse(url);
            Glide.with(entryImage.getContext()).load(path).centerCrop().crossFade().into(entryImage);
        } else {
            // Full entry content is visible trough entry webview, so entry_activity layout should be hidden and webview visible

            actionBarTitle.setText(post.getTitle());
            mainContainer.setVisibility(View.GONE);
            entryWebView.setVisibility(View.VISIBLE);

            entryWebView.loadUrl(post.getGuidUrl());
            // In this branch the progress bar is the only load indicator, and it is hidden once
            // onPageFinished fires.
            entryWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Page loaded
                    webViewProgressbar.setVisibility(View.GONE);
                }
            });


        }
    }
    @Override
    public void onClick(View view) {
        // The back button is the only view given this listener, so any click closes the screen.
        finish();
    }
}
