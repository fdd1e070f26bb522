// Stand-in for SegmentedButton's SegmentedButtonGroup, which can't be had here: a row whose
// children are the segments; a tap on one, or setPosition, selects it and tells the listener.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener listener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setSelected(getChildCount() == 1);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPosition(indexOfChild(view));
            }
        });
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) listener.onPositionChanged(position);
    }
}
