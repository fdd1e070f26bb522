/*
 * Wires the region screen through the RegionFragment's bound fields: a two-column race grid, a
 * favorites ViewPager with page dots, a segmented filter control and a scroll view. setUpViews
 * must run first, because both adapters are created there and every later call uses them. The
 * presenter is the RaceItemClicked listener for both adapters. A favorite toggled in the grid or
 * the carousel lands in onItemAdded or onItemRemoved, which change the pager list and then post a
 * redraw of both views. Positions of the segmented control choose which race list the grid shows,
 * and the location filter requires a GPS fix.
 */
package com.caldario.app.activity.home.region.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.caldario.app.api.data.models.FragmentRaceItemModel;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.base.BasePresenter;
import com.caldario.app.util.location.GPSTracker;
import com.caldario.app.util.recycler.view.LayoutManagerFactory;

import java.util.List;

public class RegionFragmentPresenter implements BasePresenter, RaceItemClicked {
    private RegionFragment fragment;
    private FragmentRaceItemModel model;
    private FavoritePagerAdapter favoritesAdapter;
    private boolean isScrolled = false;
    private GPSTracker gpsTracker;

    public RegionFragmentPresenter(RegionFragment fragment, FragmentRaceItemModel model) {
        this.fragment = fragment;
        this.model = model;
        // fragment.activity must already be set when the presenter is created, because the tracker
        // is built from it here.
        gpsTracker = new GPSTracker(this.fragment.activity);
    }

    @Override
    public void setUpViews() {
        fragment.segmentedButtonGroup.setOnPositionChangedListener(fragment);
        fragment.recyclerView.setLayoutManager(LayoutManagerFactory.getGridManager(fragment.activity, 2));
        RaceItemAdapter adapter = new RaceItemAdapter(model.races);
        adapter.addRaceItemListener(this);
        // The pager adapter keeps the favorites list from the model and sorts it in place.
        favoritesAdapter = new FavoritePagerAdapter(model.getFavedRaces(fragment.activity));
        favoritesAdapter.addRaceItemListener(this);
        fragment.viewPager.setAdapter(favoritesAdapter);
        fragment.favDots.setupWithViewPager(fragment.viewPager, true);
        fragment.recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the grid moves with the surrounding scroll view instead of
        // scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(fragment.recyclerView, false);

    }

    public void scroll() {
        // Only the first call scrolls, and nothing shown resets isScrolled.
        if (!isScrolled) {
            // Scrolls to 16 pixels above the segmented view's top. Example: a top of 400 scrolls
            // to y 384.
            fragment.scrollView.smoothScrollTo(0, fragment.linearLayout.getTop() - 16);
            isScrolled = true;
        }
    }


    private List<RaceItemModel> filter(int filterType) {
        // 1 is location, 2 to 5 are the model's road, trail, sprint and sunset lists, and any
        // other value, 0 included, is the full list.
        switch (filterType) {
            case 1:
                // handleLocationFilter checks for a location first, but a direct updateRaces(1)
                // does not.
                return model.filterByLocation(gpsTracker.getLatitudeString(), gpsTracker.getLongitudeString());
            case 2:
                return model.roadRaces;
            case 3:
                return model.trailRaces;
            case 4:
                return model.sprintRaces;
            case 5:
                return model.sunsetRaces;
            default:
                return model.races;
        }
    }

    public void updateRaces(int i) {
        RaceItemAdapter adapter = (RaceItemAdapter) fragment.recyclerView.getAdapter();
        adapter.updateRaces(filter(i));
        // The swapped list sends no change notice to the adapter, so the grid's child views are
        // removed here instead.
        fragment.recyclerView.removeAllViews();
    }

    public void updateAll() {
        updateViews();
    }

    public void handleLocationFilter(int i) {
        if (gpsTracker.getLocation() != null) {
            updateRaces(i);
        } else {
            // With no location, the control returns to the first segment and the user is asked to
            // turn location on.
            fragment.segmentedButtonGroup.setPosition(0);
            showLocationAlertDialog();
        }
    }

    private void showLocationAlertDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Please enable Location Services to use this feature.";

        // The dialog cannot be cancelled by back or an outside tap, only by its buttons. Enable
        // opens the system location settings screen.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Enable",
                        new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                fragment.activity.startActivity(new Intent(action));
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                dialog.dismiss();
                            }
                        });
        builder.create().show();
    }

    @Override
    public void onItemAdded(RaceItemModel raceItemModel) {
        // The pager list changes at once, and the redraw is posted for later.
        favoritesAdapter.add(raceItemModel);
        updateViews();
    }

    @Override
    public void onItemRemoved(RaceItemModel raceItemModel) {
        favoritesAdapter.removeItem(raceItemModel);
        updateViews();
    }

    private void updateViews() {
        // Both runnables are posted, so they run after the current UI work, including the toggle
        // callback that triggered them.
        fragment.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                fragment.recyclerView.removeAllViews();
            }
        });
        fragment.viewPager.post(new Runnable() {
            @Override
            public void run() {

                // The pager's current adapter is notified first. update then replaces the
                // favorites list with a fresh one from the model, sorts it and notifies again.
                if (fragment.viewPager.getAdapter() != null) {
                    fragment.viewPager.getAdapter().notifyDataSetChanged();
                }
                favoritesAdapter.update(model.getFavedRaces(fragment.viewPager.getContext()));
                // Example: with 3 pages the dots show, with 1 page they are invisible but keep
                // their space, and with 0 pages they are gone and the empty view appears.
                if (favoritesAdapter.getCount() > 0) {
                    fragment.viewPager.setCurrentItem(0);
                    fragment.favDots.setVisibility(favoritesAdapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                } else {

                    fragment.favDots.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
