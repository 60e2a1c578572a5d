// Stand-in for BackgroundLibrary's BLTextView (com.noober.background, not served): a plain
// TextView; the library's XML background attributes are not read, the code sets backgrounds itself.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BLTextView extends TextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
