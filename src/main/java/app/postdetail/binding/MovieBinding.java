/*
 * Inflates or binds the activity_movie layout: a ConstraintLayout root with a FrameLayout
 * container and a ContentTitleLayout toolbar. Both inflate overloads funnel into bind. bind
 * resolves container and then tool_bar by id, throws naming the first one absent, and casts the
 * root only after both are found.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.ContentTitleLayout;
import com.transsion.postdetail.R;

public final class MovieBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ContentTitleLayout toolBar;

    public MovieBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
            @NonNull ContentTitleLayout toolBar) {
        this.rootView = rootView;
        this.container = container;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovieBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the returned root has no parent until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always uses attachToRoot false and attaches by hand afterwards, so the view
        // returned is the layout's own root rather than parent, which bind needs for its cast.
        View root = inflater.inflate(R.layout.activity_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovieBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            ContentTitleLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            return new MovieBinding((ConstraintLayout) rootView, container, toolBar);
        }
        // Reached only through a break; id then holds R.id.container or R.id.tool_bar, whichever
        // lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
