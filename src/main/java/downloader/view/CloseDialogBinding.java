/*
 * Binds a ConstraintLayout-rooted layout to final references for its four required children. bind
 * looks up btn_bottom, btn_top, iv_close and tv_tips in that order and stops at the first one
 * missing. Only one missing ID is ever reported, even when several are absent.
 */
package downloader.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class CloseDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnBottom;

  /**
   * Plain View type: the btn_top lookup accepts whatever view carries that ID, so it can fail only
   * on absence.
   */
  @NonNull
  public final View btnTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTips;

  public CloseDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView btnBottom,
      @NonNull View btnTop, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvTips) {
    this.root = root;
    this.btnBottom = btnBottom;
    this.btnTop = btnTop;
    this.ivClose = ivClose;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CloseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_bottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_top;
      View btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root cast then requires rootView
      // to be a ConstraintLayout.
      return new CloseDialogBinding((ConstraintLayout) rootView, btnBottom, btnTop, ivClose,
          tvTips);
    }
    // id still holds the failed lookup's ID. For example, it is R.id.iv_close when the first two
    // lookups succeed and the third returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
