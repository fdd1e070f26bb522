/*
 * Shows the terms and conditions screen with a back button. onCreate binds views and obtains a
 * presenter, and a click on the back button goes to presenter.back_btn. onDestroy unbinds views
 * and then releases the presenter.
 */
package com.caldario.app.activity.home.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;

public class TermsAndConditionsActivity extends RagnarActivity implements View.OnClickListener
{

    private TermsAndConditionsPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.action_bar_back_button) ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);

        unbinder = ButterKnife.bind(this);
        presenter = PresenterFactory.termsAndConditionsPresenter(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only backButton is handled, and any other view routed here is ignored.
        if(v.getId() == backButton.getId())
        {
            presenter.back_btn();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;

        // presenter.onDestroy runs after unbind, so the bound views are already cleared by then.
        presenter.onDestroy();
        presenter = null;
    }
}
