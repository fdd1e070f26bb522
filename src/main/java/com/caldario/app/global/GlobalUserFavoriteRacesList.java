/*
 * Holds the user's favorite Race list as a shared singleton; callers read or replace the whole
 * list, or remove one race by its id.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.Race;

import java.util.ArrayList;

public class GlobalUserFavoriteRacesList {

    private static GlobalUserFavoriteRacesList ourInstance = new GlobalUserFavoriteRacesList();

    private ArrayList<Race> favoriteUserRaces;

    public static GlobalUserFavoriteRacesList getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalUserFavoriteRacesList();
            return ourInstance;
        }
    }

    private GlobalUserFavoriteRacesList() {
        this.favoriteUserRaces = new ArrayList<>();
    }

    public synchronized ArrayList<Race> getGlobalRaceList() {
        return favoriteUserRaces;
    }

    public synchronized void setGlobalRaceList(ArrayList<Race> favoriteUserRaces) {
        this.favoriteUserRaces = favoriteUserRaces;
    }

    public synchronized void deleteFavoriteRace(String raceId) {

        // The removal below changes the list being iterated.
        for (Race current : favoriteUserRaces) {
            // Only the first race whose id equals the given string is removed, and the break ends
            // the loop straight after that; an unknown id changes nothing.
            if (current.getRaceId().equals(raceId)) {
                favoriteUserRaces.remove(current);
                break;
            }
        }
    }

}
