/*
 * Turns fragment_novel_download into a typed object. Either inflate overload builds the tree and
 * passes its root to bind, which resolves eight required children by ID into final fields: a
 * progress bar, a recycler, a ContentTitleLayout and five title-edit views. Once bind returns,
 * every field is non-null, so callers use them without checks. If any ID is absent from the
 * layout, bind throws instead of returning a partial binding.
 */
package fenbeza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.ContentTitleLayout;
import com.transsion.novel.download.R;

public final class FragmentFenbeZaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound first, so when it is missing the error names novel_download_main_progress even if
     * later children are also absent.
     */
    @NonNull
    public final ProgressBar fenbeZaMainProgress;

    @NonNull
    public final RecyclerView fenbeZaMainRecycler;

    @NonNull
    public final ContentTitleLayout fenbeZaTitle;

    @NonNull
    public final RelativeLayout fenbeZaTitleEdit;

    @NonNull
    public final AppCompatCheckBox fenbeZaTitleEditAll;

    @NonNull
    public final ImageView fenbeZaTitleEditClose;

    @NonNull
    public final ImageView fenbeZaTitleEditDelete;

    @NonNull
    public final TextView fenbeZaTitleEditTitle;

    public FragmentFenbeZaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar fenbeZaMainProgress,
            @NonNull RecyclerView fenbeZaMainRecycler,
            @NonNull ContentTitleLayout fenbeZaTitle,
            @NonNull RelativeLayout fenbeZaTitleEdit,
            @NonNull AppCompatCheckBox fenbeZaTitleEditAll,
            @NonNull ImageView fenbeZaTitleEditClose,
            @NonNull ImageView fenbeZaTitleEditDelete,
            @NonNull TextView fenbeZaTitleEditTitle) {
        this.rootView = rootView;
        this.fenbeZaMainProgress = fenbeZaMainProgress;
        this.fenbeZaMainRecycler = fenbeZaMainRecycler;
        this.fenbeZaTitle = fenbeZaTitle;
        this.fenbeZaTitleEdit = fenbeZaTitleEdit;
        this.fenbeZaTitleEditAll = fenbeZaTitleEditAll;
        this.fenbeZaTitleEditClose = fenbeZaTitleEditClose;
        this.fenbeZaTitleEditDelete = fenbeZaTitleEditDelete;
        this.fenbeZaTitleEditTitle = fenbeZaTitleEditTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static FragmentFenbeZaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFenbeZaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that bind always receives the inflated root itself;
        // with true, inflate would return the parent instead. Attaching is left to addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_novel_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFenbeZaBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so breaking out of this block leaves id equal to
        // the ID of the first missing child in field order. For example, a layout lacking both
        // novel_download_title_edit_all and novel_download_title_edit_delete reports
        // novel_download_title_edit_all.
        missingId: {
            id = R.id.novel_download_main_progress;
            // The generic lookup result is cast to ProgressBar on assignment. A different widget
            // class at this ID throws ClassCastException rather than the missing-view error.
            ProgressBar fenbeZaMainProgress = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaMainProgress == null) {
                break missingId;
            }

            id = R.id.novel_download_main_recycler;
            RecyclerView fenbeZaMainRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaMainRecycler == null) {
                break missingId;
            }

            id = R.id.novel_download_title;
            ContentTitleLayout fenbeZaTitle = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitle == null) {
                break missingId;
            }

            id = R.id.novel_download_title_edit;
            RelativeLayout fenbeZaTitleEdit = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitleEdit == null) {
                break missingId;
            }

            id = R.id.novel_download_title_edit_all;
            AppCompatCheckBox fenbeZaTitleEditAll = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitleEditAll == null) {
                break missingId;
            }

            id = R.id.novel_download_title_edit_close;
            ImageView fenbeZaTitleEditClose = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitleEditClose == null) {
                break missingId;
            }

            id = R.id.novel_download_title_edit_delete;
            ImageView fenbeZaTitleEditDelete = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitleEditDelete == null) {
                break missingId;
            }

            id = R.id.novel_download_title_edit_title;
            TextView fenbeZaTitleEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaTitleEditTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view. The root is cast to
            // ConstraintLayout here, so a root of another class fails after the children were
            // found.
            return new FragmentFenbeZaBinding((ConstraintLayout) rootView, fenbeZaMainProgress, fenbeZaMainRecycler, fenbeZaTitle, fenbeZaTitleEdit, fenbeZaTitleEditAll, fenbeZaTitleEditClose, fenbeZaTitleEditDelete, fenbeZaTitleEditTitle);
        }
        // The stored id becomes its full package:id/entry name, and the NullPointerException built
        // from it is how a missing child is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
