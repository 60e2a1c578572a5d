/*
 * Wraps an already inflated view whose root is a ConstraintLayout holding a required
 * fragment_container child. The class has no inflate method, so callers inflate the layout
 * themselves and pass its root to bind.
 */
package app.flutter.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.fluttersupport.R;

public final class FlutterRouterAltBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout fragmentContainer;

    public FlutterRouterAltBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout fragmentContainer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlutterRouterAltBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type throws
            // ClassCastException before the missing-ID check. rootLayout and rootView end up as
            // the same object.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.fragment_container;
            ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new FlutterRouterAltBinding((ConstraintLayout) rootView, root, fragmentContainer);
        }
        // Reached only through the break. It reports the full resource name of the missing child,
        // in the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
