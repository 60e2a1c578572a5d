/*
 * Turns the fragment_download_series layout into a typed object. The inflate overloads build the
 * view tree and hand its root to bind, which resolves the children by ID into final fields, so
 * callers read views directly from the binding. Field names start with fenbeZaSeries while the
 * looked-up IDs start with novel_download_series, so renaming a field does not change the ID and a
 * layout edit must keep those resource IDs.
 */
package fenbeza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Binds fragment_download_series: a RecyclerView, a ContentTitleLayout and five title-edit views (a
 * RelativeLayout, a select-all checkbox, close and delete icons and a title). All seven children
 * are required, so removing any from the layout makes bind throw.
 */
public final class FragmentDownloadSeriesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView fenbeZaSeriesMainRecycler;

    @NonNull
    public final ContentTitleLayout fenbeZaSeriesTitle;

    @NonNull
    public final RelativeLayout fenbeZaSeriesTitleEdit;

    @NonNull
    public final AppCompatCheckBox fenbeZaSeriesTitleEditAll;

    @NonNull
    public final ImageView fenbeZaSeriesTitleEditClose;

    @NonNull
    public final ImageView fenbeZaSeriesTitleEditDelete;

    @NonNull
    public final TextView fenbeZaSeriesTitleEditTitle;

    public FragmentDownloadSeriesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView fenbeZaSeriesMainRecycler,
            @NonNull ContentTitleLayout fenbeZaSeriesTitle,
            @NonNull RelativeLayout fenbeZaSeriesTitleEdit,
            @NonNull AppCompatCheckBox fenbeZaSeriesTitleEditAll,
            @NonNull ImageView fenbeZaSeriesTitleEditClose,
            @NonNull ImageView fenbeZaSeriesTitleEditDelete,
            @NonNull TextView fenbeZaSeriesTitleEditTitle) {
        this.rootView = rootView;
        this.fenbeZaSeriesMainRecycler = fenbeZaSeriesMainRecycler;
        this.fenbeZaSeriesTitle = fenbeZaSeriesTitle;
        this.fenbeZaSeriesTitleEdit = fenbeZaSeriesTitleEdit;
        this.fenbeZaSeriesTitleEditAll = fenbeZaSeriesTitleEditAll;
        this.fenbeZaSeriesTitleEditClose = fenbeZaSeriesTitleEditClose;
        this.fenbeZaSeriesTitleEditDelete = fenbeZaSeriesTitleEditDelete;
        this.fenbeZaSeriesTitleEditTitle = fenbeZaSeriesTitleEditTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent. The root gets no parent-derived layout params and is
     * not attached.
     */
    @NonNull
    public static FragmentDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params.
        // attachToRoot stays false and addView does the attaching, which throws if attachToParent
        // is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_download_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadSeriesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the error path,
        // with id still set to that child's ID. Checks follow field order: if both
        // novel_download_series_title and novel_download_series_title_edit_close are missing, the
        // message names novel_download_series_title.
        missingId: {
            id = R.id.novel_download_series_main_recycler;
            // findChildViewById is generic, so its result is cast on assignment. A view of the
            // wrong class at this ID throws ClassCastException instead of taking the missing-view
            // path.
            RecyclerView fenbeZaSeriesMainRecycler = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesMainRecycler == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title;
            ContentTitleLayout fenbeZaSeriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitle == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title_edit;
            RelativeLayout fenbeZaSeriesTitleEdit = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitleEdit == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title_edit_all;
            AppCompatCheckBox fenbeZaSeriesTitleEditAll = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitleEditAll == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title_edit_close;
            ImageView fenbeZaSeriesTitleEditClose = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitleEditClose == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title_edit_delete;
            ImageView fenbeZaSeriesTitleEditDelete = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitleEditDelete == null) {
                break missingId;
            }

            id = R.id.novel_download_series_title_edit_title;
            TextView fenbeZaSeriesTitleEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (fenbeZaSeriesTitleEditTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null. The root is cast to
            // ConstraintLayout here, so a root of a different type fails only after every child
            // was found.
            return new FragmentDownloadSeriesBinding((ConstraintLayout) rootView, fenbeZaSeriesMainRecycler, fenbeZaSeriesTitle, fenbeZaSeriesTitleEdit, fenbeZaSeriesTitleEditAll, fenbeZaSeriesTitleEditClose, fenbeZaSeriesTitleEditDelete, fenbeZaSeriesTitleEditTitle);
        }
        // getResourceName turns the stored id into its full package:id/entry name for the message,
        // so the log shows which layout child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
