/*
 * Turns an inflated tree into typed references to a horizontal list and three text views. bind
 * looks each one up by ID, stopping at the first missing ID and naming it in a
 * NullPointerException, and otherwise passes them to the constructor, which just stores them;
 * getRoot returns the view bind received.
 */
package app.postdetail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.HorizontalRecyclerview2;
import com.transsion.postdetail.R;

public final class HorizontalSectionBinding implements ViewBinding {

    public final View rootView;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvTitleTrending;

    public final AppCompatTextView tvViewAll;

    public final HorizontalRecyclerview2 recyclerView;

    /**
     * The list comes second here although its field is declared last; callers must follow this
     * parameter order, and with three AppCompatTextView parameters a misordered call still
     * compiles.
     */
    public HorizontalSectionBinding(View rootView, HorizontalRecyclerview2 recyclerView,
            AppCompatTextView tvTitle, AppCompatTextView tvTitleTrending, AppCompatTextView tvViewAll) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvTitleTrending = tvTitleTrending;
        this.tvViewAll = tvViewAll;
    }

    public static HorizontalSectionBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block, skipping the return, with id holding the ID
        // that found nothing.
        missingId:
        {
            id = R.id.recycler_view;
            HorizontalRecyclerview2 recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_title_trending;
            AppCompatTextView tvTitleTrending = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleTrending == null) {
                break missingId;
            }
            id = R.id.tv_view_all;
            AppCompatTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            return new HorizontalSectionBinding(rootView, recyclerView, tvTitle, tvTitleTrending,
                    tvViewAll);
        }
        // For example, if tv_title_trending is absent, id is R.id.tv_title_trending and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
