/*
 * Singleton holding the shared list of requested Race objects, empty at start. The getter returns
 * the live list and the setter keeps the passed list itself, so all callers share one list until
 * it is replaced.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.Race;

import java.util.ArrayList;

public class GlobalRequestedRacesList {

    private static GlobalRequestedRacesList ourInstance = new GlobalRequestedRacesList();

    private ArrayList<Race> racesList;

    public static GlobalRequestedRacesList getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalRequestedRacesList();
            return ourInstance;
        }
    }

    private GlobalRequestedRacesList() {
        this.racesList = new ArrayList<>();
    }

    public synchronized ArrayList<Race> getGlobalRequestedRaceList() {
        return racesList;
    }

    public synchronized void setGlobalRequestedRaceList(ArrayList<Race> racesList) {
        this.racesList = racesList;
    }

}
