/*
 * Shows races in a grid ordered by straight-line distance from the user's position. The position
 * arrives through two broadcasts, a GPS update and a search-filter update, each carrying latitude
 * and longitude extras. Either one passes them to populateRecyclerView, which copies the globally
 * requested race list, gives each race its distance in kilometres, sorts nearest first, marks
 * favorites and installs the adapter. A third broadcast re-marks favorites on the list already
 * built. The adapter and filteredRacesList outlive view recreation, and the receivers registered
 * when a view is made are unregistered in onDestroy.
 */
package com.caldario.app.fragments.races;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.caldario.app.R;
import com.caldario.app.activity.home.HomeActivity;
import com.caldario.app.adapter.AllRacesAdapter;
import com.caldario.app.base.RagnarFragment;
import com.caldario.app.datamodel.Race;
import com.caldario.app.global.GlobalRequestedRacesList;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.util.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearMyLocationFragment extends RagnarFragment {

    /**
     * Null until populateRecyclerView first builds the list. Once set, it stops later location
     * broadcasts from rebuilding the list and lets a recreated view skip the loading indicator.
     */
    private RecyclerView.Adapter nearMeRacesAdapter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView nearMeRacesRecyclerView;
    LinearLayout loadingNearMeRacesDialog;
    final String UPDATE_SEARCH_FILTER_CALLBACK = "update_search_filter_callback";
    private static final String UPDATE_GPS_CALLBACK = "update_gps_callback";
    private boolean _hasLoadedOnce = false;
    /**
     * Races shown, nearest first. populateRecyclerView appends to it, and the favorites receiver
     * edits the same Race objects in place.
     */
    ArrayList<Race> filteredRacesList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_near_me, container, false);
        loadingNearMeRacesDialog = rootView.findViewById(R.id.near_me_races_loading_dialog);

        int spanCount;
        // The flag view exists only in a layout variant with that id, so its presence picks three
        // columns instead of two.
        if(rootView.findViewById(R.id.find_events_large_flag) != null){
            spanCount = 3;
        } else {
            spanCount = 2;
        }

        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        nearMeRacesRecyclerView = rootView.findViewById(R.id.near_me_races_rv);

        // The spacing decoration is added only in the three-column layout.
        if(spanCount > 2){
            ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.margin_races);
            nearMeRacesRecyclerView.addItemDecoration(itemDecoration);
        }

        nearMeRacesRecyclerView.setHasFixedSize(true);
        nearMeRacesRecyclerView.setLayoutManager(gridLayoutManager);
        // A view made again for this fragment shows the list that was already built.
        if(nearMeRacesAdapter != null){
            nearMeRacesRecyclerView.setAdapter(nearMeRacesAdapter);
            loadingNearMeRacesDialog.setVisibility(View.GONE);
        }
        // Registered every time a view is made; onDestroy removes all three.
        getActivity().registerReceiver(gpsMessageReceiver, new IntentFilter(UPDATE_GPS_CALLBACK));
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter(UPDATE_SEARCH_FILTER_CALLBACK));
        getActivity().registerReceiver(mFavoritesUpdateReceiver, new IntentFilter(HomeActivity.UPDATE_FAVORITES_CALLBACK));


        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws, for example when no view was
        // ever created, so such failures are only logged.
        try {

            getActivity().unregisterReceiver(mMessageReceiver);
            getActivity().unregisterReceiver(gpsMessageReceiver);
            getActivity().unregisterReceiver(mFavoritesUpdateReceiver);

        } catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    private BroadcastReceiver mFavoritesUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("update_favorites_callback", false);
            Log.e("NEAR_ME_RACES_UPDATE", "updating list");
            // Skipped until the list has been built once. Every race is first reset to not
            // favorite, so races removed from favorites lose the mark, and then each is matched by
            // race id against the saved list. With 20 races and 5 favorites that is at most 100 id
            // comparisons.
            if(message && nearMeRacesAdapter != null){

                ArrayList<Race> savedList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

                for(Race race : filteredRacesList){
                    race.setIsFavorite("false");
                }

                for(Race race : filteredRacesList){

                    for(Race saved : savedList){

                        if(saved.getRaceId().equals(race.getRaceId())){
                            race.setIsFavorite("true");
                            break;
                        }
                    }
                }

                // A new adapter is made over the same list. The extra true argument is passed on
                // this path only, not when populateRecyclerView first builds the adapter.
                nearMeRacesAdapter = new AllRacesAdapter(getActivity(), filteredRacesList, true);
                nearMeRacesRecyclerView.setAdapter(nearMeRacesAdapter);
                nearMeRacesAdapter.notifyDataSetChanged();
            }
        }
    };

    private BroadcastReceiver gpsMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("gps_update_callback", false);
            // Missing coordinate extras read as 0, which populateRecyclerView treats as having no
            // position.
            double userLatitude = intent.getDoubleExtra("user_latitude", 0);
            double userLongitude = intent.getDoubleExtra("user_longitude", 0);
            if(message){
                populateRecyclerView(userLatitude, userLongitude);
            }
        }
    };

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean message = intent.getBooleanExtra("update_callback", false);
            double userLatitude = intent.getDoubleExtra("user_latitude", 0);
            double userLongitude = intent.getDoubleExtra("user_longitude", 0);
            if(message){
                populateRecyclerView(userLatitude, userLongitude);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.isVisible())
        {
            _hasLoadedOnce = true;
        }
    }

    void populateRecyclerView(double userLatitude, double userLongitude){

        // Exactly 0,0 is what the receivers read when the broadcast carried no coordinates, so it
        // is taken as no fix and nothing is built.
        if(userLatitude == 0 && userLongitude == 0){
            return;
        }

        // Only the first usable position builds the list. Once the adapter holds items, later
        // positions return here without recomputing distances or re-sorting.
        if(nearMeRacesAdapter == null || nearMeRacesAdapter.getItemCount() == 0){
            Location currentLocation = new Location("");
            currentLocation.setLatitude(userLatitude);
            currentLocation.setLongitude(userLongitude);
            currentLocation.setAccuracy(3);

            ArrayList<Race> updatedRaceList = new ArrayList<Race>();
            // The new list is a copy of the global list, but the Race objects are shared, so
            // setDistanceToUser and setIsFavorite change the global entries too.
            updatedRaceList.addAll(GlobalRequestedRacesList.getInstance().getGlobalRequestedRaceList());

            for(Race race : updatedRaceList){
                Location raceLocation = new Location("");
                raceLocation.setAltitude(Double.valueOf(race.getLatitude()));
                raceLocation.setLongitude(Double.valueOf(race.getLongitude()));
                raceLocation.setAccuracy(3);
                // distance in kilometres
                float distance = getDistance(new LatLng(userLatitude,userLongitude),
                        new LatLng(Double.valueOf(race.getLatitude()), Double.valueOf(race.getLongitude()))) / 1000;

                // getDistance returns metres, so a race 12,500 m away is stored as 12.5.
                race.setDistanceToUser(distance);
                filteredRacesList.add(race);
            }

            // Sorts ascending by distance, so the nearest race comes first. Collections.sort is
            // stable, so races at equal distance keep their list order.
            Collections.sort(filteredRacesList, new Comparator<Race>() {
                @Override
                public int compare(Race race1, Race race2)
                {

                    return  Double.compare(race1.getDistanceToUser(), race2.getDistanceToUser());
                }
            });


            // This loop only sets matches to true; races not in the saved list keep whatever flag
            // they already had.
            ArrayList<Race> savedList = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();

            for(Race race : filteredRacesList){

                for(Race saved : savedList){

                    if(saved.getRaceId().equals(race.getRaceId())){
                        race.setIsFavorite("true");
                        break;
                    }
                }
            }

            nearMeRacesAdapter = new AllRacesAdapter(getActivity(), filteredRacesList);
            nearMeRacesRecyclerView.setAdapter(nearMeRacesAdapter);

            // The loading view is hidden only once a list is built, so it stays up while no valid
            // position has arrived.
            loadingNearMeRacesDialog.setVisibility(View.GONE);


        } else {
            return;
        }






    }

    /**
     * Returns the straight-line distance in metres between two points via Location.distanceTo. The
     * provider names A and B have no effect on the result.
     */
    public float getDistance(LatLng me, LatLng you) {
        Location locationA = new Location("A");
        locationA.setLatitude(me.latitude);
        locationA.setLongitude(me.longitude);

        Location locationB = new Location("B");
        locationB.setLatitude(you.latitude);
        locationB.setLongitude(you.longitude);

        return locationA.distanceTo(locationB);
    }

}
