package com.caldario.app.util.recycler.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Factory class for creating layout managers for the view recyclers
 */

public class LayoutManagerFactory {

    /**
     * Returns LinearLayoutManager which can be used to assign to recyclerView
     * @param ctx activity context
     * @return LinearLayoutManager with vertical orientation
     */
    public static RecyclerView.LayoutManager getVerticalManager(Context ctx) {
        // false keeps normal item order, with the first item at the top.
        return new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
    }

    public static RecyclerView.LayoutManager getHorizontalManager(Context ctx) {
        // false keeps normal order, with the first item at the left.
        return new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
    }

    public static GridLayoutManager getGridManager(Context ctx, int col_num) {
        // col_num is the span count and must be at least 1; rows scroll vertically.
        return new GridLayoutManager(ctx, col_num);
    }
}
