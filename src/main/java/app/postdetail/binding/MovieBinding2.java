/*
 * Binds the movie list screen. inflate and inflateAttached inflate the layout and hand its root to
 * bind. bind resolves two included tab rows into their own bindings and finds a list, a header
 * background view and a pull-to-refresh container. Each id is checked in order, and the first
 * missing one aborts binding with an exception naming it. The holder only stores references and
 * adds no behavior beyond getRoot.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class MovieBinding2 implements ViewBinding {

    public final LinearLayout rootView;

    public final TabFilterBinding tabFilter;

    public final TabMovieBinding tabMovie;

    public final RecyclerView movieList;

    /**
     * Kept as a plain View, so any view type carrying this id passes the lookup.
     */
    public final View subMovieHeaderBackground;

    public final SwipeRefreshLayout swipeRefresh;

    public MovieBinding2(LinearLayout rootView, TabFilterBinding tabFilter,
            TabMovieBinding tabMovie, RecyclerView movieList,
            View subMovieHeaderBackground, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.tabFilter = tabFilter;
        this.tabMovie = tabMovie;
        this.movieList = movieList;
        this.subMovieHeaderBackground = subMovieHeaderBackground;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MovieBinding2 inflate(LayoutInflater inflater) {
        // Detached variant. The overload that takes a parent is named inflateAttached here, not
        // inflate, so callers that want to attach must use that name.
        return inflateAttached(inflater, null, false);
    }

    public static MovieBinding2 inflateAttached(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. The addView below does the attaching, so bind
        // receives the layout root and not parent. attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.fragment_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MovieBinding2 bind(View rootView) {
        // id always holds the last looked-up id, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ll_tab_filter;
            View tabFilter = ViewBindings.findChildViewById(rootView, id);
            if (tabFilter == null) {
                break missingId;
            }
            // The nested binding is created as soon as its include is found, ahead of the
            // remaining lookups, so its own failures come first.
            TabFilterBinding binding_tabFilter = TabFilterBinding.bind(tabFilter);

            id = R.id.ll_tab_movie;
            View tabMovie = ViewBindings.findChildViewById(rootView, id);
            if (tabMovie == null) {
                break missingId;
            }
            TabMovieBinding binding_tabMovie = TabMovieBinding.bind(tabMovie);

            id = R.id.movie_list;
            RecyclerView movieList = ViewBindings.findChildViewById(rootView, id);
            if (movieList == null) {
                break missingId;
            }

            id = R.id.sub_movie_header_bg;
            View subMovieHeaderBackground = ViewBindings.findChildViewById(rootView, id);
            if (subMovieHeaderBackground == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The LinearLayout cast runs last. A root of another type throws ClassCastException
            // even though all children were found.
            return new MovieBinding2((LinearLayout) rootView, binding_tabFilter, binding_tabMovie,
                    movieList, subMovieHeaderBackground, swipeRefresh);
        }
        // If id has no resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
