/*
 * Binds a layout whose root is a LinearLayout to final references for a RecyclerView and an
 * AppCompatTextView. bind requires both recycler_view and tv_cancel under the root, checked in
 * that order, and throws naming whichever is missing first.
 */
package downloader.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  public ListDialogBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvCancel) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; any other root type
      // throws ClassCastException.
      return new ListDialogBinding((LinearLayout) rootView, recyclerView, tvCancel);
    }
    // If both views are absent, only recycler_view is named, since its check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
