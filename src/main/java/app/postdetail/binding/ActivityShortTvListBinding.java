/*
 * Gives typed access to an inflated activity_short_tv_list layout, whose root is one FrameLayout.
 * Each inflate path ends in bind, which casts that root and reuses it as both rootView and
 * contentRoot.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.postdetail.R;

public final class ActivityShortTvListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentRoot;

  public ActivityShortTvListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentRoot) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortTvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortTvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated layout as the return value. The explicit addView then
    // performs any attaching, so a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.activity_short_tv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortTvListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the root: a root of another class fails with
    // ClassCastException, and no child ids are required.
    FrameLayout contentRoot = (FrameLayout) rootView;

    return new ActivityShortTvListBinding(contentRoot, contentRoot);
  }
}
