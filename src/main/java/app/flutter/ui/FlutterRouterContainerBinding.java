/*
 * Binds an existing view tree whose root is a ConstraintLayout. bind finds the required
 * fragment_container child and returns the root twice, as rootView and rootLayout, along with that
 * child. The class has no inflate method, so the caller owns inflation.
 */
package app.flutter.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.fluttersupport.R;

public final class FlutterRouterContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout fragmentContainer;

    public FlutterRouterContainerBinding(@NonNull ConstraintLayout rootView,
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
    public static FlutterRouterContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a ConstraintLayout fails with
            // ClassCastException before fragment_container is searched for.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.fragment_container;
            ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new FlutterRouterContainerBinding((ConstraintLayout) rootView, root, fragmentContainer);
        }
        // Reached only through the break, with id still holding fragment_container.
        // getResourceName turns that ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
