/*
 * Binds the sync adjustment row. bind finds a text field, a close icon and minus/plus icons by id
 * under the given root. It then casts the root to LinearLayoutCompat and stores it twice, as
 * rootView and as container. The first id that cannot be found aborts with a NullPointerException
 * naming it. Callers inflate the layout themselves and pass its root.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class SyncAdjustBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    /**
     * When created by bind, this is always the same instance as rootView.
     */
    public final LinearLayoutCompat container;

    public final EditText syncAdjustEdit;

    public final AppCompatImageView close;

    public final AppCompatImageView syncAdjustMinus;

    public final AppCompatImageView syncAdjustPlus;

    /**
     * Parameter order differs from field order: container comes last, after the four child views,
     * so positional arguments must follow this signature.
     */
    public SyncAdjustBinding(LinearLayoutCompat rootView, EditText syncAdjustEdit,
            AppCompatImageView close, AppCompatImageView syncAdjustMinus,
            AppCompatImageView syncAdjustPlus, LinearLayoutCompat container) {
        this.rootView = rootView;
        this.container = container;
        this.syncAdjustEdit = syncAdjustEdit;
        this.close = close;
        this.syncAdjustMinus = syncAdjustMinus;
        this.syncAdjustPlus = syncAdjustPlus;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static SyncAdjustBinding bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            // The edit field is checked first, so a layout missing several views reports
            // et_sync_adjust before any icon.
            id = R.id.et_sync_adjust;
            EditText syncAdjustEdit = ViewBindings.findChildViewById(rootView, id);
            if (syncAdjustEdit == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.iv_sync_adjust_minus;
            AppCompatImageView syncAdjustMinus = ViewBindings.findChildViewById(rootView, id);
            if (syncAdjustMinus == null) {
                break missingId;
            }

            id = R.id.iv_sync_adjust_plus;
            AppCompatImageView syncAdjustPlus = ViewBindings.findChildViewById(rootView, id);
            if (syncAdjustPlus == null) {
                break missingId;
            }

            // The cast comes after all lookups. A root of another type passes the id checks and
            // then throws ClassCastException here.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            return new SyncAdjustBinding(container, syncAdjustEdit, close, syncAdjustMinus,
                    syncAdjustPlus, container);
        }
        // If id has no resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
