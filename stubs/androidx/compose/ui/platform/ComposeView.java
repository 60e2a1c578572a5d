// Stand-in for androidx.compose.ui.platform.ComposeView (Compose UI): Compose's runtime and its
// Kotlin compiler plugin are not in the offline repository. The view is a plain FrameLayout, so a
// screen that would set Compose content into it adds ordinary views instead.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComposeView extends FrameLayout {
    public ComposeView(Context context) {
        this(context, null);
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
