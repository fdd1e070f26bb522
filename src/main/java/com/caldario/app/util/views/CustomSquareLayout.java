package com.caldario.app.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomSquareLayout extends FrameLayout {

    private float heightRatio;
    private int maxHeight;

    public CustomSquareLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read without a namespace. Its absence gives 1.0, a square. attrs must
        // be non-null, so this view is created only by inflation.
        heightRatio = attrs.getAttributeFloatValue(null, "heightRatio", 1.0f);
        // heightRatio = 0.5f on layout xml will give a FrameLayout with half the height of its width
        // heightRatio = 2.0f will give a FrameLayout with twice the height of its width
        maxHeight = -1;
    }

    public void setMaxHeight (int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        // Measures MATCH_PARENT children again at exactly this layout's height, so they fill the
        // ratio-derived size; their layout params stay MATCH_PARENT for the next size.
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.height == LayoutParams.MATCH_PARENT) {
                v.measure(MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            }
        }
        super.onLayout (changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the incoming specs before the own size is replaced;
        // onLayout measures MATCH_PARENT children again at the ratio height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(width * heightRatio);
        // maxHeight -1 means no cap. For example, width 300 and ratio 1.333 give ceil(399.9) =
        // 400, which a maxHeight of 200 caps to 200.
        setMeasuredDimension(width, (maxHeight == -1 || height <= maxHeight) ? height : maxHeight);
    }
}
