/*
 * Checks that CustomSquareLayout takes its height from the width it is given, ignoring the taller
 * exact height offered, and that a MATCH_PARENT child follows when the width shrinks from 300 to
 * 200.
 */
package com.caldario.app.util.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomSquareLayoutTest {

    private static void layOut(View view, int width) {
        // The parent offers more height than the ratio asks for.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        // layout is called because getHeight reads the laid-out bounds, not the measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void childMatchingItsHeightFillsTheSquareAtEverySize() {
        CustomSquareLayout square = new CustomSquareLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View child = new View(RuntimeEnvironment.getApplication());
        square.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        layOut(square, 300);
        assertEquals(300, square.getHeight());
        assertEquals(300, child.getHeight());

        layOut(square, 200);
        // The child drops to 200 on the second pass, so the first pass at 300 did not fix its
        // size.
        assertEquals(200, child.getHeight());
        // The child's params still read MATCH_PARENT, so measuring did not write a fixed height
        // into them.
        assertEquals(LayoutParams.MATCH_PARENT, child.getLayoutParams().height);
    }
}
