/*
 * Supplies the pages for one selected leg: position 0 is always a leg map and elevation fragment,
 * and position 1 is either a trail loop description or a leg info fragment. The leg is not passed
 * in but read once from the GlobalSelectedLeg singleton in the constructor, so that singleton must
 * hold a leg before the adapter is built. RaceLegsAdapter stores the tapped leg there before it
 * opens the leg details screen.
 */
package com.caldario.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.datamodel.RaceLeg;
import com.caldario.app.fragments.racedetails.racecourse.TrailLoopDescriptionFragment;
import com.caldario.app.fragments.racedetails.racelegs.LegInfoFragment;
import com.caldario.app.fragments.racedetails.racelegs.LegMapAndElevationFragment;
import com.caldario.app.global.GlobalSelectedLeg;

public class RaceLegDetailsPageAdapter extends FragmentStatePagerAdapter {

    private int mNumOfTabs;
    /**
     * Captured at construction, so a later change to the singleton does not change which page
     * position 1 shows for this adapter.
     */
    private RaceLeg legOrLoopSelected;
    private String distanceUnit;
    private RaceItemModel raceItemModel;

    public RaceLegDetailsPageAdapter(FragmentManager fm, int NumOfTabs, String distanceUnit, RaceItemModel raceItemModel) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.legOrLoopSelected = GlobalSelectedLeg.getInstance().getGlobalSelectedLeg();
        this.distanceUnit = distanceUnit;
        this.raceItemModel = raceItemModel;
    }
    

    @Override
    public Fragment getItem(int position) {
        Fragment rtn = null;
        Bundle bundle;

        switch (position) {
            case 0:
                //leg map
                LegMapAndElevationFragment tab1 = new LegMapAndElevationFragment();

                bundle = new Bundle();
                // Both non-loop pages get the same two arguments, the distance unit and the race
                // as JSON.
                bundle.putString( "distance_unit", this.distanceUnit );
                bundle.putString( "race_item", this.raceItemModel.toJsonString() );
                tab1.setArguments( bundle );

                rtn = tab1;

                break;

            case 1:

                //Trail loop
                if( this.legOrLoopSelected.isTrailLoop() ){
                    // The trail loop page is created without arguments, so it gets neither a
                    // distance unit nor the race.
                    rtn = new TrailLoopDescriptionFragment();
                }else{
                    //leg info
                    LegInfoFragment tab2 = new LegInfoFragment();

                    bundle = new Bundle();
                    bundle.putString( "distance_unit", this.distanceUnit );
                    bundle.putString( "race_item", this.raceItemModel.toJsonString() );
                    tab2.setArguments( bundle );

                    rtn = tab2;
                }

                break;

            default:
                break;
        }

        return rtn;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
