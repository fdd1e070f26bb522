// Stand-in for FlagKit's FlagImageView, which can't be had here: an ImageView whose country code
// shows a plain placeholder, one solid colour per code.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlagImageView extends ImageView {
    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryCode(String countryCode) {
        int hash = String.valueOf(countryCode).hashCode();
        setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[]{(hash & 0x7fffffff) % 360, 0.7f, 0.8f})));
        setContentDescription(countryCode);
    }
}
