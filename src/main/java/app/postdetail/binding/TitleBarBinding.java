/*
 * Binds a title bar. bind finds a close icon, a title text and a divider line view by id under the
 * given root and stores them with the root, which stays an uncast View. The first id not found
 * ends binding with a NullPointerException naming it.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class TitleBarBinding implements ViewBinding {

    public final View rootView;

    public final AppCompatImageView closeButton;

    public final TextView title;

    /**
     * A plain View, so only a view with this id is required, whatever its type.
     */
    public final View titleLine;

    public TitleBarBinding(View rootView, AppCompatImageView closeButton,
            TextView title, View titleLine) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.title = title;
        this.titleLine = titleLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_title_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.v_title_line;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            // The root is not cast, so unlike most bindings here any root view type is accepted.
            return new TitleBarBinding(rootView, closeButton, title, titleLine);
        }
        // If id has no resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
