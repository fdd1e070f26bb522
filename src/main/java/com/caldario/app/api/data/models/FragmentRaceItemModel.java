/*
 * Holds one region's races and derives views of them. The constructor splits the list into four
 * per-type lists, filterByLocation ranks races by distance from a point, and getFavedRaces keeps
 * those flagged in shared preferences. The per-type lists are computed once, so later changes to
 * races do not reach them.
 */
package com.caldario.app.api.data.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.caldario.app.util.DistanceManager;
import com.caldario.app.util.RaceItemModelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentRaceItemModel extends Models.BaseModel {

    @SerializedName("region")
    public String region;

    @SerializedName("races")
    public List<RaceItemModel> races;

    public List<RaceItemModel> roadRaces;
    public List<RaceItemModel> trailRaces;
    public List<RaceItemModel> sprintRaces;
    public List<RaceItemModel> sunsetRaces;

    /**
     * Every race must have a non-null type or filterByType throws. Relay races go into roadRaces,
     * and races of any other type appear only in races.
     */
    public FragmentRaceItemModel(String region, List<RaceItemModel> races) {
        this.region = region;
        this.races = races;
        this.roadRaces = filterByType(this.races, "relay");
        this.trailRaces = filterByType(this.races, "trail");
        this.sprintRaces = filterByType(this.races, "sprint");
        this.sunsetRaces = filterByType(this.races, "sunset");
    }

    public List<RaceItemModel> filterByLocation(String lat, String lng) {
        List<RaceItemModel> filteredList = new ArrayList<>();
        for (RaceItemModel race : races) {
            // Races missing either coordinate are skipped, and an empty lat or lng skips every
            // race, giving an empty list.
            if (!race.latitude.isEmpty() && !race.longitude.isEmpty() && !lat.isEmpty() && !lng.isEmpty()) {
                Double tempDistance = DistanceManager.distance(Double.valueOf(lat),
                        Double.valueOf(lng),
                        Double.valueOf(race.latitude),
                        Double.valueOf(race.longitude),
                        "K");

                // Writes the rounded-up kilometres into the shared race object; for example, 4.2
                // km becomes 5.
                race.distance = (int) Math.ceil(tempDistance);
                filteredList.add(race);
            }
        }
        Collections.sort(filteredList, new RaceItemModelComparator());
        // Keeps at most the first six after sorting: eight matches give six, three give three, and
        // none gives an empty list.
        return filteredList.subList(0, filteredList.isEmpty() || filteredList.size() < 6 ? filteredList.size() : 6);
    }

    private List<RaceItemModel> filterByType(List<RaceItemModel> list, String type) {
        List<RaceItemModel> filteredList = new ArrayList<>();
        for (RaceItemModel race : list) {
            if (race.type.equalsIgnoreCase(type)) {
                filteredList.add(race);
            }
        }
        return filteredList;
    }

    public List<RaceItemModel> getFavedRaces(Context context) {
        List<RaceItemModel> filteredList = new ArrayList<>();
        for (RaceItemModel race : races) {
            if (race.isFavorited(context)) {
                filteredList.add(race);
            }
        }
        return filteredList;
    }

    /**
     * Gson fills the fields, the per-type lists included, straight from the JSON rather than
     * through the constructor.
     */
    public static FragmentRaceItemModel toObject(String json) {
        return new Gson().fromJson(json, FragmentRaceItemModel.class);
    }
}
