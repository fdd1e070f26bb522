/*
 * Shows the description of the leg held in the shared GlobalSelectedLeg as HTML, or "No data" when
 * there is none. It reads that state once, when the view is created.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.global.GlobalSelectedLeg;

/**
 * Description tab of a trail loop: the HTML description of the loop in GlobalSelectedLeg.
 */
public class TrailLoopDescriptionFragment extends RagnarFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trail_text, container, false);
        TextView content = view.findViewById(R.id.trail_text_content);
        // Another screen sets this selection; a loop chosen after the view exists is not shown
        // until the view is recreated.
        RaceLeg loop = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();
        if (loop != null && !loop.getDescription().isEmpty()) {
            content.setText(Html.fromHtml(loop.getDescription()));
        } else {
            content.setText("No data");
        }
        return view;
    }
}
