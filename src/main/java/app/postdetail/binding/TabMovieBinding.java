/*
 * Wraps tab_movie: the LinearLayout root and its TabLayout child. bind requires the TabLayout and
 * casts the root, so a root of another type fails with ClassCastException.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.transsion.postdetail.R;

/** Binding for tab_movie: the category browser's channel tabs. */
public final class TabMovieBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llTabMovie;

    @NonNull
    public final TabLayout tabMovie;

    private TabMovieBinding(@NonNull LinearLayout llTabMovie, @NonNull TabLayout tabMovie) {
        this.llTabMovie = llTabMovie;
        this.tabMovie = tabMovie;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return llTabMovie;
    }

    @NonNull
    public static TabMovieBinding bind(@NonNull View rootView) {
        TabLayout tabMovie = rootView.findViewById(R.id.tab_movie);
        // The message carries getResourceName's full name for the id, in package:id/tab_movie
        // form.
        if (tabMovie == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.tab_movie)));
        }
        return new TabMovieBinding((LinearLayout) rootView, tabMovie);
    }
}
