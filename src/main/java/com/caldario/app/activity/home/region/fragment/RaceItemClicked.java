/*
 * Callbacks that race views send when a race's favorite toggle is turned on or off.
 */
package com.caldario.app.activity.home.region.fragment;

import com.caldario.app.api.data.models.RaceItemModel;

interface RaceItemClicked {
    void onItemAdded(RaceItemModel raceItemModel);

    void onItemRemoved(RaceItemModel raceItemModel);
}
