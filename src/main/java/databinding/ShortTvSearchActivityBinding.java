/*
 * Inflates short_tv_search_activity, whose root FrameLayout is also exposed as searchContainer. No
 * child lookups are made, so the binding cannot fail on a missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.transsion.search.R;

/** Binding for short_tv_search_activity: the root is the searchContainer frame. */
public final class ShortTvSearchActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchContainer;

  private ShortTvSearchActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The same object as rootView, so a fragment placed in searchContainer fills the whole root.
    this.searchContainer = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortTvSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching follows as a separate step.
    View root = inflater.inflate(R.layout.short_tv_search_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // Only the root is cast to FrameLayout; there is nothing else to find.
    return new ShortTvSearchActivityBinding((FrameLayout) root);
  }
}
