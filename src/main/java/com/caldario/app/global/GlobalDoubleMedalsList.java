/*
 * Holds one process-wide list of DoubleMedal objects behind a singleton, so every caller reads and
 * replaces the same list. The getter hands out the live list, and the setter stores the caller's
 * list itself, so edits through either reference show everywhere.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.DoubleMedal;

import java.util.ArrayList;

public class GlobalDoubleMedalsList {

    private static GlobalDoubleMedalsList ourInstance = new GlobalDoubleMedalsList();

    private ArrayList<DoubleMedal> doubleMedalsList;

    public static GlobalDoubleMedalsList getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalDoubleMedalsList();
            return ourInstance;
        }
    }

    private GlobalDoubleMedalsList() {
        this.doubleMedalsList = new ArrayList<>();
    }

    public synchronized ArrayList<DoubleMedal> getGlobalMedalsList() {
        return doubleMedalsList;
    }

    public synchronized void setGlobalMedalsList(ArrayList<DoubleMedal> doubleMedalsList) {
        this.doubleMedalsList = doubleMedalsList;
    }

    public synchronized void deleteMedal(DoubleMedal medal) {
        // The removal below changes the list being iterated.
        for (DoubleMedal current : doubleMedalsList) {
            // Matching is by race id only, and the break ends the loop right after the first
            // removal, so at most one entry goes and no match leaves the list unchanged.
            if (current.getRaceId().equals(medal.getRaceId())) {
                doubleMedalsList.remove(current);
                break;
            }
        }
    }

}
