/*
 * Measures what fraction of a view's area is on screen and passes it, from 0 to 1, to a callback.
 * A null view returns without calling back.
 */
package com.transsion.advertising.v3;

import android.graphics.Rect;
import android.view.View;

import wk.ResultCallback;

public final class ViewVisibilityChecker {

    public static final ViewVisibilityChecker INSTANCE = new ViewVisibilityChecker();

    /**
     * Reused by every call to receive the view's on-screen rectangle, so no Rect is allocated per
     * check.
     */
    public static final Rect visibleRect = new Rect();

    /**
     * 上报view可见性
     * @param view 需求判断是否可见的view
     * @param action 可见性的变化回调（0-1）
     */
    public final void reportVisibility(View view, ResultCallback action) {
        if (view == null) {
            return;
        }
        if (view.getWindowVisibility() != View.VISIBLE) {
            if (action != null) {
                action.invoke(0D);
            }
            return;
        }

        // Returns false when no part of the view is visible, for example when it is fully clipped
        // or scrolled off.
        if (!view.getGlobalVisibleRect(visibleRect)) {
            if (action != null) {
                action.invoke(0D);
            }
            return;
        }

        double visibleArea = (double) visibleRect.height() * visibleRect.width();
        double localArea = (double) view.getHeight() * view.getWidth();

        // A view that is not yet laid out or has zero size reports 0 instead of dividing by zero.
        if (localArea <= 0) {
            if (action != null) {
                action.invoke(0D);
            }
            return;
        }
        // For example, a 100x200 view with a 100x50 visible part gives 5000 / 20000 = 0.25.
        double ratio = visibleArea / localArea;
        if (action != null) {
            action.invoke(ratio);
        }

    }

}
