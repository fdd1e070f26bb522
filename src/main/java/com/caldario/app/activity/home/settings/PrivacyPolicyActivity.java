/*
 * Shows the privacy policy in a WebView with a progress bar and a back button. onCreate binds
 * views, obtains a presenter and has it load the page. Clicks on the back button and the system
 * back key both go through presenter.back_btn, and onDestroy unbinds views before releasing the
 * presenter.
 */
package com.caldario.app.activity.home.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;

public class PrivacyPolicyActivity extends RagnarActivity implements View.OnClickListener
{

    private PrivacyPolicyPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.privacy_policy_web_view_pb) ProgressBar progressBar;
    @BindView(R.id.privacy_policy_web_view) WebView webview;
    @BindView(R.id.action_bar_back_button) ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Binding first gives the presenter non-null webview, progressBar and backButton.
        unbinder = ButterKnife.bind(this);
        presenter = PresenterFactory.privacyPolicyPresenter(this);
        presenter.setUpWebView();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == backButton.getId())
        {
            presenter.back_btn();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        presenter.back_btn();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;

        // presenter.onDestroy runs after unbind, so by then it can no longer reach the bound
        // views.
        presenter.onDestroy();
        presenter = null;
    }
}
