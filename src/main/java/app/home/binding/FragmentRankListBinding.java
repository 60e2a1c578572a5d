/*
 * Wraps the ranking list layout, a RecyclerView and a loading frame under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind, which resolves both children by id and
 * throws naming the first one not found.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentRankListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rankAllListRecycler;

  @NonNull
  public final ConstraintLayout rankListLoadingFrame;

  public FragmentRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rankAllListRecycler,
      @NonNull ConstraintLayout rankListLoadingFrame) {
    this.rootView = rootView;
    this.rankAllListRecycler = rankAllListRecycler;
    this.rankListLoadingFrame = rankListLoadingFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; it is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The recycler is looked up before the loading frame, so if both are absent the error names
    // the recycler's id and the frame is never searched for.
    missingId: {
      id = R.id.rank_all_list_recycler;
      RecyclerView rankAllListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rankAllListRecycler == null) {
        break missingId;
      }

      id = R.id.rank_list_loading_frame;
      ConstraintLayout rankListLoadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (rankListLoadingFrame == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so bind accepts only a root of that type and throws
      // ClassCastException for any other.
      return new FragmentRankListBinding((ConstraintLayout) rootView, rankAllListRecycler,
          rankListLoadingFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
