/*
 * Binds the trending sub-page layout, whose ConstraintLayout root holds a SwipeRefreshLayout and a
 * RecyclerView. inflate creates the views and passes the root to bind, which finds both children
 * by id and builds the binding, or throws naming the first missing one.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentSubTrendingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout subTrendingMainRefresh;

  @NonNull
  public final RecyclerView trendingSubRecycler;

  public FragmentSubTrendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout subTrendingMainRefresh,
      @NonNull RecyclerView trendingSubRecycler) {
    this.rootView = rootView;
    this.subTrendingMainRefresh = subTrendingMainRefresh;
    this.trendingSubRecycler = trendingSubRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; the explicit addView attaches it only on
    // request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sub_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTrendingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The refresh layout is checked first. If it is missing, the recycler is never looked up and
    // the message names the refresh layout's id.
    missingId: {
      id = R.id.sub_trending_main_refresh;
      SwipeRefreshLayout subTrendingMainRefresh = ViewBindings.findChildViewById(rootView, id);
      if (subTrendingMainRefresh == null) {
        break missingId;
      }

      id = R.id.trending_sub_recycler;
      RecyclerView trendingSubRecycler = ViewBindings.findChildViewById(rootView, id);
      if (trendingSubRecycler == null) {
        break missingId;
      }

      // Both children were found; the root cast requires a ConstraintLayout.
      return new FragmentSubTrendingBinding((ConstraintLayout) rootView, subTrendingMainRefresh,
          trendingSubRecycler);
    }
    // Reads the resource name of whichever id was assigned last, which is the view whose lookup
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
