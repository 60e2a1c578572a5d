/*
 * Binds the episode panel layout. inflate inflates it and passes the root to bind, which finds a
 * close icon and a RecyclerView by id and stores them with the root in final fields. The first id
 * not found ends the lookup and triggers a NullPointerException naming that resource.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class LocalVideoMiddleEpBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final AppCompatImageView close;

    public final RecyclerView recyclerView;

    public LocalVideoMiddleEpBinding(FrameLayout rootView, AppCompatImageView close,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.close = close;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LocalVideoMiddleEpBinding inflate(LayoutInflater inflater) {
        // Shorthand for a detached inflate, so the caller is responsible for adding getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    public static LocalVideoMiddleEpBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. That way the returned view is the layout root
        // itself, and bind searches inside it rather than inside parent. attachToParent true with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_local_video_middle_ep, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocalVideoMiddleEpBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast runs after both lookups, so a wrong root type surfaces as
            // ClassCastException only when both children exist.
            return new LocalVideoMiddleEpBinding((FrameLayout) rootView, close, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
