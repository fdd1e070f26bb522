/*
 * Shows the acknowledgements text with a back button. onCreate binds the views and gets a
 * presenter that wires the back button and fills the text. onDestroy unbinds the views before
 * releasing the presenter.
 */
package com.caldario.app.activity.home.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldario.app.R;
import com.caldario.app.base.PresenterFactory;
import com.caldario.app.base.RagnarActivity;

public class AcknowledgementsActivity extends RagnarActivity implements View.OnClickListener
{

    private AcknowledgementsPresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.acknowledgements_content) TextView content;
    @BindView(R.id.action_bar_back_button) ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acknowledgements);

        // Views are bound before the presenter is obtained because the presenter's setup reads
        // backButton and content.
        unbinder = ButterKnife.bind(this);
        presenter = PresenterFactory.acknowledgementsPresenter(this);
        presenter.getWebRes();
    }

    @Override
    public void onClick(View v)
    {
        // The presenter registers this listener only on the back button, so the id check passes
        // only for that view.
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

        presenter.onDestroy();
        presenter = null;
    }
}
