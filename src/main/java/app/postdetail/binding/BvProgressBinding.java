/*
 * Binds an already-inflated progress row. bind looks up an icon and a progress bar under the given
 * root, checks each against null in turn, and stores them with the root in final fields. A missing
 * view stops the lookup at once, and the error path names that view's resource. Callers inflate
 * the layout themselves and pass its root to bind.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class BvProgressBinding implements ViewBinding {

    /**
     * Same object as container, because bind passes the cast root for both.
     */
    public final LinearLayout rootView;

    public final ImageView icon;

    public final LinearLayout container;

    public final ProgressBar progressBar;

    public BvProgressBinding(LinearLayout rootView, ImageView icon,
            LinearLayout container, ProgressBar progressBar) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BvProgressBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_bv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root itself is the container, so this cast throws ClassCastException for a root
            // that is not a LinearLayout. It runs only after the icon was found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.pb_bv_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new BvProgressBinding(container, icon, container, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
