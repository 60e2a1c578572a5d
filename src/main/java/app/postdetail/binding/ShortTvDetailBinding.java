/*
 * Binds a detail screen rooted at a FrameLayout: a loading ProgressBar, a RecyclerView for content
 * and a title layout. inflate builds the tree unattached and adds it to the parent when asked.
 * bind resolves pb_loading, recycler_view and title in that order and throws with the name of the
 * first missing id.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.ContentTitleLayout;
import com.transsion.postdetail.R;

public final class ShortTvDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field name matches the layout id title. The view type comes from a view library and is
   * only checked through the generic lookup.
   */
  @NonNull
  public final ContentTitleLayout title;

  public ShortTvDetailBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView recyclerView, @NonNull ContentTitleLayout title) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the addView below does, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_short_tv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortTvDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The search covers the root's descendants only. An id that matches the root view itself is
    // not found, and lookup returns null.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      ContentTitleLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast follows all three lookups, so a missing child is reported before a
      // wrong root type would be.
      return new ShortTvDetailBinding((FrameLayout) rootView, pbLoading, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
