/*
 * Declares one callback method that receives a title string.
 */
package com.caldario.app.fragments.racedetails.racecourse;

public interface ItemsLoadListener {

    void loopSetTitle(String title);
}
