/*
 * Wraps tab_filter, whose root is the LinearLayout itself, plus the optional filter_summary text
 * beneath it. bind casts the root, so a view of another type throws ClassCastException. A missing
 * summary only leaves filterSummary null.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.postdetail.R;

/** Binding for tab_filter: the category browser's sticky bar summing up the selected filters. */
public final class TabFilterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llTabFilter;

    /**
     * Null when the layout has no filter_summary view, so callers must check it before use.
     */
    @Nullable
    public final TextView filterSummary;

    private TabFilterBinding(@NonNull LinearLayout llTabFilter, @Nullable TextView filterSummary) {
        this.llTabFilter = llTabFilter;
        this.filterSummary = filterSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return llTabFilter;
    }

    @NonNull
    public static TabFilterBinding bind(@NonNull View rootView) {
        return new TabFilterBinding((LinearLayout) rootView, rootView.findViewById(R.id.filter_summary));
    }
}
