// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.MagicIndicator (a JitPack library,
// not served): the tab-indicator container that layouts and binding classes hold.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
