/*
 * Shares one list of RaceLeg objects through a singleton that starts empty. Callers get the live
 * list or swap in a new one, and the lock is held only for that get or set call.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.RaceLeg;

import java.util.ArrayList;

public class GlobalLegListForRace {

    private static GlobalLegListForRace ourInstance = new GlobalLegListForRace();

    private ArrayList<RaceLeg> legListForCurrentRace;

    public static GlobalLegListForRace getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalLegListForRace();
            return ourInstance;
        }
    }

    private GlobalLegListForRace() {
        this.legListForCurrentRace = new ArrayList<>();
    }

    public synchronized ArrayList<RaceLeg> getGlobalLegList() {
        return legListForCurrentRace;
    }

    public synchronized void setGlobalLegList(ArrayList<RaceLeg> listForCurrentRace) {
        this.legListForCurrentRace = listForCurrentRace;
    }

}
