// Stand-in for warkiz IndicatorSeekBar 2.x's IndicatorStayLayout (not served): the vertical box that
// holds a seek bar (its always-shown indicator is not drawn).
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
