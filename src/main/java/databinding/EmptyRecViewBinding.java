/*
 * Wraps an inflated layout_download_empty_default view, keeping its FrameLayout root and the
 * RecyclerView found inside it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** Views of layout_download_empty_default: the recommendation grid shown when My List is empty. */
public final class EmptyRecViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private; bind is the only way a binding is built.
   */
  private EmptyRecViewBinding(@NonNull FrameLayout root, @NonNull RecyclerView rvList) {
    this.root = root;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Has no inflate, so the caller inflates or includes the layout and passes its root.
   */
  @NonNull
  public static EmptyRecViewBinding bind(@NonNull View root) {
    // The root cast fails if the layout's root is not a FrameLayout.
    return new EmptyRecViewBinding((FrameLayout) root, root.findViewById(R.id.rvList));
  }
}
