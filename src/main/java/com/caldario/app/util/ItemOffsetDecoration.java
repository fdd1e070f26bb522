/*
 * Gives every RecyclerView item the same dimension-resource offset on all four sides.
 */
package com.caldario.app.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid by the same offset on every side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public ItemOffsetDecoration(Context context, @DimenRes int offsetId) {
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add the offset, so the gap between them is twice the offset and
        // the outer edges get one offset.
        outRect.set(offset, offset, offset, offset);
    }
}
