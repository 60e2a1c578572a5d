/*
 * Wraps a layout whose root view is itself a RecyclerView, so bind has no children to look up and
 * rootView and list end up as the same object. inflate builds the view detached, adds it to the
 * parent only when asked, and then hands it to bind.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.postdetail.R;

public final class ImmersionVideoDetailBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public ImmersionVideoDetailBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmersionVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImmersionVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so the parent only supplies layout
    // params. Because the addView below does the attaching, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_immersion_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImmersionVideoDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView; no id lookup takes
    // place.
    RecyclerView list = (RecyclerView) rootView;

    return new ImmersionVideoDetailBinding((RecyclerView) rootView, list);
  }
}
