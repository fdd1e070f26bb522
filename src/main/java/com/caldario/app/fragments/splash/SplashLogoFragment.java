/*
 * Supplies the splash screen's logo view; it keeps no state, and its one job is inflating
 * fragment_splash_logo when the host asks for the view.
 */
package com.caldario.app.fragments.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;
import com.caldario.app.base.RagnarFragment;

public class SplashLogoFragment extends RagnarFragment {

    public SplashLogoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passing false as the last inflate argument leaves attaching the view to the fragment
     * manager, so the container only supplies layout parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash_logo, container, false);
    }
}
