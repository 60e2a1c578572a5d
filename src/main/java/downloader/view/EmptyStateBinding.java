/*
 * Binds a ConstraintLayout-rooted layout to final references for one AppCompatImageView and three
 * TnTextView children. bind searches for iv_empty, tv_btn, tv_empty_title and tv_tips under the
 * root in that order. It returns a binding only when all four exist; otherwise it throws naming
 * the first absent ID.
 */
package downloader.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.widget.TnTextView;
import com.galviza.downloader.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final TnTextView tvBtn;

  @NonNull
  public final TnTextView tvEmptyTitle;

  @NonNull
  public final TnTextView tvTips;

  public EmptyStateBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivEmpty,
      @NonNull TnTextView tvBtn, @NonNull TnTextView tvEmptyTitle, @NonNull TnTextView tvTips) {
    this.root = root;
    this.ivEmpty = ivEmpty;
    this.tvBtn = tvBtn;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      // The lookup result is cast to TnTextView on assignment. A view with this ID of another
      // class throws ClassCastException here instead of reaching the missing-ID path.
      TnTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TnTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TnTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new EmptyStateBinding((ConstraintLayout) rootView, ivEmpty, tvBtn, tvEmptyTitle,
          tvTips);
    }
    // Reports only the first failure. For example, if tv_btn and tv_tips are both absent, only
    // tv_btn is named because its check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
