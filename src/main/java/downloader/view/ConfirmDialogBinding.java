/*
 * Binds a ConstraintLayout-rooted layout to final references for four AppCompatTextView children
 * and one plain View. bind resolves btn_no, btn_yes, tv_tips, tv_title and v_ling_1 in that order
 * under the given root, then builds the binding. The first missing ID ends the search with a
 * NullPointerException naming it.
 */
package downloader.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The only child typed as plain View, so its lookup cannot fail on a type mismatch, only on
   * absence.
   */
  @NonNull
  public final View vLing1;

  public ConfirmDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView btnNo, @NonNull AppCompatTextView btnYes,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle,
      @NonNull View vLing1) {
    this.root = root;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vLing1 = vLing1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Updated before every search, so the error path below knows which ID was last tried.
    int id;
    missingId: {
      id = R.id.btn_no;
      AppCompatTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      AppCompatTextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_ling_1;
      View vLing1 = ViewBindings.findChildViewById(rootView, id);
      if (vLing1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all five children are known to exist.
      return new ConfirmDialogBinding((ConstraintLayout) rootView, btnNo, btnYes, tvTips, tvTitle,
          vLing1);
    }
    // Example: with btn_no and btn_yes present but tv_tips absent, the third check breaks, the
    // message names tv_tips, and tv_title and v_ling_1 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
