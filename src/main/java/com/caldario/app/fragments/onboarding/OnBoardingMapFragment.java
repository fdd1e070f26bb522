/*
 * Shows the races map page of onboarding by inflating its layout, without attaching it to the
 * container, because the fragment manager attaches the returned view.
 */
package com.caldario.app.fragments.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.R;

/**
 * The onboarding page about the races map.
 */
public class OnBoardingMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_map, container, false);
    }
}
