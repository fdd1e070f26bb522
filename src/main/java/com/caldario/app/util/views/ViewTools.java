package com.caldario.app.util.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.app.R;

public class ViewTools {

    /**
     * The title TextView of the window's support action bar, or null when there is none.
     */
    public static View findActionBarTitle(View decorView) {
        View actionBar = decorView.findViewById(R.id.action_bar);
        if (!(actionBar instanceof ViewGroup)) return null;

        ViewGroup bar = (ViewGroup) actionBar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) return bar.getChildAt(i);
        }
        return null;
    }
}
