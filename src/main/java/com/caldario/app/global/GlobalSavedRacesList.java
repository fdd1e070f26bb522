/*
 * Keeps the shared list of SavedRace entries in a singleton. Callers read the live list, replace
 * it wholesale, or drop one entry by race id.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.SavedRace;

import java.util.ArrayList;

public class GlobalSavedRacesList {

    private static GlobalSavedRacesList ourInstance = new GlobalSavedRacesList();

    private ArrayList<SavedRace> savedRacesList;

    public static GlobalSavedRacesList getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalSavedRacesList();
            return ourInstance;
        }
    }

    private GlobalSavedRacesList() {
        this.savedRacesList = new ArrayList<>();
    }

    public synchronized ArrayList<SavedRace> getGlobalRaceList() {
        return savedRacesList;
    }

    public synchronized void setGlobalRaceList(ArrayList<SavedRace> savedRacesList) {
        this.savedRacesList = savedRacesList;
    }

    public synchronized void deleteSavedRace(SavedRace savedRace) {
        // The removal below changes the list being iterated.
        for (SavedRace current : savedRacesList) {
            // Race ids are compared with equals, so a different object with the same id still
            // matches. The break stops after the first hit, and when nothing matches the list is
            // untouched.
            if (current.getRaceId().equals(savedRace.getRaceId())) {
                savedRacesList.remove(current);
                break;
            }
        }
    }

}
