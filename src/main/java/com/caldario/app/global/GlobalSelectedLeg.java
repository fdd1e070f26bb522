/*
 * Holds a single shared RaceLeg, so one caller can record the chosen leg and another can read it
 * back through the same singleton.
 */
package com.caldario.app.global;

import com.caldario.app.datamodel.RaceLeg;

public class GlobalSelectedLeg {

    private static GlobalSelectedLeg ourInstance = new GlobalSelectedLeg();

    private RaceLeg selectedLeg;

    public static GlobalSelectedLeg getInstance() {
        if (ourInstance != null)
            return ourInstance;
        else {
            ourInstance = new GlobalSelectedLeg();
            return ourInstance;
        }
    }

    private GlobalSelectedLeg() {
        // No leg is chosen at start, so callers get null until setGlobalSelectedLeg runs.
        this.selectedLeg = null;
    }

    public synchronized RaceLeg getGlobalSelectedLeg() {
        return selectedLeg;
    }

    public synchronized void setGlobalSelectedLeg(RaceLeg selectedLeg) {
        this.selectedLeg = selectedLeg;
    }

}
