/*
 * Binds a layout with a FrameLayout root and one FrameLayout child container; inflate creates the
 * tree and bind checks that the child exists before building the binding.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentShortTvBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout subShorTvContainer;

  public FragmentShortTvBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout subShorTvContainer) {
    this.rootView = rootView;
    this.subShorTvContainer = subShorTvContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not parent, is returned. It is added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_short_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortTvBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block: a missing container throws at once, with
    // its resource name in the message.
    int id = R.id.sub_shor_tv_container;
    FrameLayout subShorTvContainer = ViewBindings.findChildViewById(rootView, id);
    if (subShorTvContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both root and child must be FrameLayouts; the root cast throws ClassCastException otherwise.
    return new FragmentShortTvBinding((FrameLayout) rootView, subShorTvContainer);
  }
}
