/*
 * Inflates or binds search_hot: a FrameLayout root holding the keyword container, three
 * RecyclerViews and a loading bar. Both inflate overloads end in bind, which requires all five ids
 * and builds the binding only once all of them are found and cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.search.R;

/** Binding for search_hot: the keyword chips, the hot movie and TV lists and a loading view. */
public final class SearchHotBinding implements ViewBinding {
  /**
   * The root itself, which getRoot returns; it is not one of the looked-up ids.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout keywordContainer;

  @NonNull
  public final RecyclerView keywordRecycler;

  /**
   * Three lists are kept apart: keywordRecycler, movieRecycler and tvRecycler each come from their
   * own id.
   */
  @NonNull
  public final RecyclerView movieRecycler;

  @NonNull
  public final RecyclerView tvRecycler;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Private; callers go through inflate or bind so the ids are always checked first.
   */
  private SearchHotBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout keywordContainer,
      @NonNull RecyclerView keywordRecycler, @NonNull RecyclerView movieRecycler,
      @NonNull RecyclerView tvRecycler, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.keywordContainer = keywordContainer;
    this.keywordRecycler = keywordRecycler;
    this.movieRecycler = movieRecycler;
    this.tvRecycler = tvRecycler;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params even though attachment is left to the next step.
    View root = inflater.inflate(R.layout.search_hot, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotBinding bind(@NonNull View rootView) {
    // Indexes 0 to 4 of this array line up with the casts below: keyword_container,
    // keyword_recycler, movie_recycler, tv_recycler, loading_view.
    int[] ids = {R.id.keyword_container, R.id.keyword_recycler, R.id.movie_recycler,
        R.id.tv_recycler, R.id.loading_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Looks below the root only; an id on the root view itself is not found.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Fails with the missing id's resource name; for example, a layout without loading_view
        // throws naming that id.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // A view whose type no longer matches its cast throws ClassCastException here.
    return new SearchHotBinding((FrameLayout) rootView, (LinearLayout) views[0],
        (RecyclerView) views[1], (RecyclerView) views[2], (RecyclerView) views[3],
        (ProgressBar) views[4]);
  }
}
