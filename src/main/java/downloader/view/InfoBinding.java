/*
 * Binds a ConstraintLayout-rooted layout to final references for three AppCompatTextView children:
 * tvHideTxt, tvInfoContent and tvInfoTitle. bind looks them up under the given root in that order.
 * It returns a new binding when all are found and otherwise throws a NullPointerException naming
 * the first missing ID.
 */
package downloader.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class InfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvHideTxt;

  @NonNull
  public final AppCompatTextView tvInfoContent;

  @NonNull
  public final AppCompatTextView tvInfoTitle;

  /**
   * Assigns the references as given. The NonNull annotations only inform tooling, so nothing here
   * rejects a null argument.
   */
  public InfoBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvHideTxt,
      @NonNull AppCompatTextView tvInfoContent, @NonNull AppCompatTextView tvInfoTitle) {
    this.root = root;
    this.tvHideTxt = tvHideTxt;
    this.tvInfoContent = tvInfoContent;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHideTxt;
      AppCompatTextView tvHideTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvHideTxt == null) {
        break missingId;
      }

      id = R.id.tvInfoContent;
      AppCompatTextView tvInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContent == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      AppCompatTextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // Casting rootView here means a root of any other type fails with ClassCastException, even
      // though every child was found.
      return new InfoBinding((ConstraintLayout) rootView, tvHideTxt, tvInfoContent, tvInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
