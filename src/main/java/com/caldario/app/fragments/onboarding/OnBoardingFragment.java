/*
 * Shows a three-page onboarding pager whose bottom button reads "Skip" on the first two pages and
 * "Done" on the last, and either label leads to the permissions screen. Views are bound in
 * onCreateView and the pager is wired in onViewCreated. The page listener keeps currentPage and
 * the button in step. The host activity is captured in onAttach and finished when the button is
 * tapped.
 */
package com.caldario.app.fragments.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldario.app.R;
import com.caldario.app.activity.onboarding.OnBoardingActivity;
import com.caldario.app.activity.onboarding.RequestPermissionsActivity;
import com.caldario.app.adapter.OnBoardingPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFragment extends Fragment {

    /**
     * Set in onAttach; moveToNext uses it both to start the next activity and to finish
     * onboarding.
     */
    private OnBoardingActivity onBoardingActivity;
    /**
     * Index of the selected pager page, changed only by the page listener; stays 0 until the user
     * moves off the first page.
     */
    int currentPage = 0;

    @BindView(R.id.onboarding_viewpager)
    ViewPager onBoardingViewPager;

     @BindView(R.id.intro_btn_skip)
     Button next_btn;

    @BindView(R.id.tab_onboarding_dots)
    TabLayout tabDots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        // Fills the @BindView fields and attaches the click handler through
        // OnBoardingFragment_ViewBinding; those fields are null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OnBoardingActivity, otherwise this cast throws ClassCastException.
        onBoardingActivity = (OnBoardingActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so initializeView can use the pager, button
        // and dots.
        initializeView();
    }


    private void initializeView() {
        onBoardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setButtonText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Keeps one page on each side of the current one alive; with three pages, the middle page
        // keeps both neighbours.
        onBoardingViewPager.setOffscreenPageLimit(1);

        // With autoRefresh true the dots follow the adapter set below, one dot per page.
        tabDots.setupWithViewPager(onBoardingViewPager, true);


        List<Fragment> onBoardingPageList = new ArrayList<>();
        onBoardingPageList.add(new OnBoardingMapFragment());
        onBoardingPageList.add(new OnBoardingDetailsFragment());
        onBoardingPageList.add(new OnBoardingSearchFragment());

        // Uses the child fragment manager so this fragment, not the activity, owns the page
        // fragments.
        OnBoardingPageAdapter onBoardingPageAdapter =
                new OnBoardingPageAdapter(getChildFragmentManager(), onBoardingPageList);

        onBoardingViewPager.setAdapter(onBoardingPageAdapter);


    }

    public void setButtonText() {
        // Pages are indexed 0 to 2, so only the third page (index 2) gets "Done" at size 20; pages
        // 0 and 1 keep "Skip" at size 15.
        String btnText = currentPage > 1 ?  "Done" : "Skip" ;
        int btnTextSize = currentPage > 1 ? 20 : 15;

        // set the button text
        next_btn.setText(btnText);
        next_btn.setTextSize(btnTextSize);
    }


    /**
     * Both labels lead here: opens RequestPermissionsActivity and finishes the onboarding
     * activity, so Back does not return to it.
     */
    @OnClick(R.id.intro_btn_skip) public void moveToNext() {
        Intent intent = new Intent(onBoardingActivity, RequestPermissionsActivity.class);
        startActivity(intent);
        onBoardingActivity.finish();
    }

}
