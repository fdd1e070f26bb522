/*
 * Base fragment that binds to its host RagnarActivity and that activity's preferences helper on
 * attach, logs each created view, and can tell whether a race course map is on screen. The host
 * must be a RagnarActivity, or onAttach throws ClassCastException. Subclasses inherit a race id
 * field and a bundle key constant.
 */
package com.caldario.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldario.app.fragments.racedetails.racecourse.RaceCourseMapFragment;
import com.caldario.app.util.RL;
import com.caldario.app.util.SharedPreferencesUtil;

import java.util.List;

public class RagnarFragment extends Fragment {

    protected static final String BUNDLE_KEY = "BUNDLE_KEY";
    protected String _raceId;
    protected RagnarActivity mActivity;
    protected SharedPreferencesUtil util;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binds mActivity and util before any view callback runs, so subclasses can use them from
        // onCreateView onward.
        mActivity = (RagnarActivity) context;
        util = SharedPreferencesUtil.getInstance(mActivity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RL.shared.logDebugMessage(" onViewCreated -> ".concat(getClass().getSimpleName()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    protected boolean isRaceCourseMapVisible() {
        try {
            // Every fragment in the activity's manager counts, not only this fragment's children;
            // the first visible RaceCourseMapFragment returns true.
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.getUserVisibleHint()) {
                    if (fragment instanceof RaceCourseMapFragment) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A detached fragment makes getActivity return null; the resulting exception is caught
            // here and the method answers false.
            e.printStackTrace();
        }
        return false;
    }
}
