/*
 * Typed holder for the activity_flutter_router layout. inflate builds the view tree, and bind
 * looks up the one required child, fragment_container, then wraps the root and that child, so
 * callers reach both as fields instead of calling findViewById.
 */
package app.flutter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.fluttersupport.R;

public final class ActivityFlutterRouterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout fragmentContainer;

    public ActivityFlutterRouterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlutterRouterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlutterRouterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the inflated root and not the parent,
        // and the parent only supplies layout params. The addView call below does the attaching
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_flutter_router, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlutterRouterBinding bind(@NonNull View rootView) {
        int id;
        // The lookup stores its ID first, so a break leaves id naming the missing child. The root
        // is cast to ConstraintLayout only after the lookup succeeds, so a root of another type
        // fails afterwards with ClassCastException.
        missingId: {
            id = R.id.fragment_container;
            ConstraintLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityFlutterRouterBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
