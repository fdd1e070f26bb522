/*
 * Drives the acknowledgements screen: on construction it makes the activity the back button's
 * listener. getWebRes fills the content view from the acknowledgement string resource, and
 * back_btn finishes the activity.
 */
package com.caldario.app.activity.home.settings;

import android.text.Html;

import com.caldario.app.R;
import com.caldario.app.base.BasePresenter;

public class AcknowledgementsPresenter implements BasePresenter
{

    private AcknowledgementsActivity activity;

    public AcknowledgementsPresenter(AcknowledgementsActivity activity)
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

    public void getWebRes()
    {
        // Html.fromHtml renders the resource's markup into styled text.
        activity.content.setText(Html.fromHtml(activity.getResources().getString(R.string.acknowledgement)));
    }


    @Override
    public void onDestroy()
    {

    }
}
