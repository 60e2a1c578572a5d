/*
 * Inflates and binds the dialog_subtitle_search_result_list layout, whose FrameLayout root also
 * serves as the container frame. It exposes a loading row, a progress bar and a RecyclerView. Both
 * inflate overloads create the view tree and then delegate to bind. bind looks up the three
 * required children and throws naming the first absent one.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;
import com.transsion.postdetail.R;

public final class SubtitleSearchResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final LinearLayoutCompat llLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar viewLoad;

  public SubtitleSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFrame, @NonNull LinearLayoutCompat llLoading,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar viewLoad) {
    this.rootView = rootView;
    this.containerFrame = containerFrame;
    this.llLoading = llLoading;
    this.recyclerView = recyclerView;
    this.viewLoad = viewLoad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent and the layout
    // params declared on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so it returns the layout's own root
    // rather than the parent. Attaching is done separately below, and bind still receives that
    // root.
    View root = inflater.inflate(R.layout.dialog_subtitle_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // The cast below precedes every lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any child is searched.
    missingId: {
      // The root view is also exposed as the container frame.
      FrameLayout containerFrame = (FrameLayout) rootView;

      id = R.id.ll_loading;
      LinearLayoutCompat llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_load;
      ProgressBar viewLoad = ViewBindings.findChildViewById(rootView, id);
      if (viewLoad == null) {
        break missingId;
      }

      // containerFrame fills both the rootView and containerFrame slots, so those two fields refer
      // to one object.
      return new SubtitleSearchResultBinding(containerFrame, containerFrame,
          llLoading, recyclerView, viewLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
