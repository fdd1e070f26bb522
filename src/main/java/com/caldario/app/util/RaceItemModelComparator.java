package com.caldario.app.util;

import com.caldario.app.api.data.models.RaceItemModel;

import java.util.Comparator;

/**
 * Nearest race first, by the distance filterByLocation sets.
 */
public class RaceItemModelComparator implements Comparator<RaceItemModel> {
    @Override
    public int compare(RaceItemModel o1, RaceItemModel o2) {
        return Integer.compare(o1.distance, o2.distance);
    }
}
