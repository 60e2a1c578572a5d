/*
 * Binds a dialog layout with a ConstraintLayout root, yes and no text buttons, an image, title and
 * tip texts, and a view vLing1. Only bind is provided, so the caller inflates the layout itself
 * and passes its root. bind looks up the six children in a fixed order. It stops at the first one
 * that is absent and throws a NullPointerException naming it.
 */
package app.home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLing1;

  public DeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnNo,
      @NonNull AppCompatTextView btnYes, @NonNull AppCompatImageView deleteIcon,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle,
      @NonNull View vLing1) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.deleteIcon = deleteIcon;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vLing1 = vLing1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each lookup sets id before searching, so after a null result breaks out, id still holds that
    // view's id. For example, if btn_yes is absent, the message names btn_yes and the views after
    // it are never searched.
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

      id = R.id.delete_icon;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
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

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DeleteDialogBinding((ConstraintLayout) rootView, btnNo, btnYes, deleteIcon,
          tvTips, tvTitle, vLing1);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
