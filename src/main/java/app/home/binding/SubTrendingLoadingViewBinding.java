/*
 * Wraps a layout that has no required children, so bind only checks and casts the root; inflate
 * creates the tree and passes its root to bind.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.transsion.home.R;

public final class SubTrendingLoadingViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SubTrendingLoadingViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTrendingLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubTrendingLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; it is added to parent only on request,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_trending_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTrendingLoadingViewBinding bind(@NonNull View rootView) {
    // A null root throws here with the parameter name as its message, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root and throws ClassCastException for any other type.
    return new SubTrendingLoadingViewBinding((ConstraintLayout) rootView);
  }
}
