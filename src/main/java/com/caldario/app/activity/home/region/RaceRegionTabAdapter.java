/*
 * Turns one race list into a two-page pager, United States and International. The constructor
 * splits races into upcoming and past by end date and sorts each group by start date. It joins
 * them with upcoming first, then splits that order by country into a USA list and an international
 * list. Each list is wrapped in a RegionFragment. Both fragments are built once in the
 * constructor, and getItem hands back those same instances.
 */
package com.caldario.app.activity.home.region;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldario.app.activity.home.region.fragment.RegionFragment;
import com.caldario.app.api.data.models.FragmentRaceItemModel;
import com.caldario.app.api.data.models.RaceItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RaceRegionTabAdapter extends FragmentPagerAdapter {

    private RegionFragment fragLocal;
    private RegionFragment fragInternational;

    RaceRegionTabAdapter(FragmentManager fm, List<RaceItemModel> races) {
        super(fm);
        List<RaceItemModel> internationalRaces = new ArrayList<>();
        List<RaceItemModel> northAmericaRaces = new ArrayList<>();

        List<RaceItemModel> pastRaces = new ArrayList<>();
        List<RaceItemModel> upcomingRaces = new ArrayList<>();

        List<RaceItemModel> allDateRaces = new ArrayList<>();

        // The current date and every race date go through this one format, so all comparisons are
        // day-level and ignore the time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatting and reparsing today drops the current time, leaving midnight of today.
        String currentDateString = simpleDateFormat.format(Calendar.getInstance().getTime());

        for (RaceItemModel raceItemModel : races) {
            try {
                // Only a strictly earlier end date counts as past: a race ending today parses to
                // the same midnight, after() is false, and it stays upcoming. A race whose date
                // fails to parse is caught here and ends up in neither list.
                if (simpleDateFormat.parse(currentDateString).after(simpleDateFormat.parse(raceItemModel.end_date))) {
                    pastRaces.add(raceItemModel);
                } else {
                    upcomingRaces.add(raceItemModel);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Collections.sort(pastRaces, new Comparator<RaceItemModel>() {
            @Override
            public int compare(RaceItemModel o1, RaceItemModel o2) {
                // If either start date fails to parse, the pair compares as equal.
                int returnValue = 0;
                try {
                    // Ascending by start date, so the soonest or oldest race comes first in each
                    // group.
                    returnValue = simpleDateFormat.parse(o1.start_date).compareTo(simpleDateFormat.parse(o2.start_date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return returnValue;
            }
        });
        Collections.sort(upcomingRaces, new Comparator<RaceItemModel>() {
            @Override
            public int compare(RaceItemModel o1, RaceItemModel o2) {
                int returnValue = 0;
                try {
                    returnValue = simpleDateFormat.parse(o1.start_date).compareTo(simpleDateFormat.parse(o2.start_date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return returnValue;

            }
        });

        // The country split below keeps this order, so each page lists upcoming races
        // soonest-first, then past races oldest-first.
        allDateRaces.addAll(upcomingRaces);
        allDateRaces.addAll(pastRaces);

        for (RaceItemModel race : allDateRaces) {
            // Only a case-insensitive "USA" goes to the local page; every other country value goes
            // to International.
            if (race.country.equalsIgnoreCase("USA")) {
                northAmericaRaces.add(race);
            } else {
                internationalRaces.add(race);
            }
        }


        // The international list feeds fragInternational, and the USA list feeds fragLocal.
        FragmentRaceItemModel internationalModel = new FragmentRaceItemModel("international", internationalRaces);
        FragmentRaceItemModel northAmericaModel = new FragmentRaceItemModel("northAmerica", northAmericaRaces);

        fragInternational = RegionFragment.newInstance(internationalModel);
        fragLocal = RegionFragment.newInstance(northAmericaModel);
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 falls through to case 1 and gets the international fragment.
        switch (i) {
            case 0:
                return fragLocal;
            default:
            case 1:
                return fragInternational;
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages even when one of the lists is empty.
        return 2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        // Titles follow the same index order as getItem, so each tab's label matches its fragment.
        switch (i) {
            case 0:
                return "United States";
            default:
            case 1:
                return "International";
        }
    }
}
