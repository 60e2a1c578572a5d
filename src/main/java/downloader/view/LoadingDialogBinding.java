/*
 * Binds a ConstraintLayout-rooted layout with twelve required children to final public references.
 * The children are a BLFrameLayout, two image views, a CircleProgressBar, a RecyclerView, four
 * text views and three plain Views. bind resolves them under the given root in a fixed order:
 * fl_loading, iv_close, iv_save_close, line, progress_bar, recycler_view, tv_btn_confirm,
 * tv_progress, tv_tips, tv_title, v_bottom, v_loading_intercept. Construction happens only after
 * all twelve are found; the first missing ID stops the search and is reported in a
 * NullPointerException. No field changes after construction.
 */
package downloader.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.tn.lib.view.CircleProgressBar;
import com.galviza.downloader.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BLFrameLayout flLoading;

  /**
   * Typed as the platform ImageView rather than AppCompatImageView, so an iv_close view of either
   * class passes the lookup's cast.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSaveClose;

  /**
   * line, vBottom and vLoadingIntercept are typed as plain View, so their lookups fail only on
   * absence, never on type.
   */
  @NonNull
  public final View line;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLoadingIntercept;

  /**
   * Takes the twelve children in the same order bind finds them. Parameters of the same type, such
   * as the four AppCompatTextViews, can be swapped without a compile error, so direct callers must
   * keep this order.
   */
  public LoadingDialogBinding(@NonNull ConstraintLayout root,
      @NonNull BLFrameLayout flLoading, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivSaveClose, @NonNull View line,
      @NonNull CircleProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle, @NonNull View vBottom,
      @NonNull View vLoadingIntercept) {
    this.root = root;
    this.flLoading = flLoading;
    this.ivClose = ivClose;
    this.ivSaveClose = ivSaveClose;
    this.line = line;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
    this.vLoadingIntercept = vLoadingIntercept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID. Each step overwrites it before searching, which is what lets
    // the error path name the failing view.
    int id;
    missingId: {
      id = R.id.fl_loading;
      BLFrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_save_close;
      AppCompatImageView ivSaveClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn_confirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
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

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_loading_intercept;
      View vLoadingIntercept = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingIntercept == null) {
        break missingId;
      }

      // Reached only after all twelve non-null checks pass; the cast then requires rootView to be
      // a ConstraintLayout.
      return new LoadingDialogBinding((ConstraintLayout) rootView, flLoading, ivClose, ivSaveClose,
          line, progressBar, recyclerView, tvBtnConfirm, tvProgress, tvTips, tvTitle, vBottom,
          vLoadingIntercept);
    }
    // Example: if the first six lookups succeed and tv_btn_confirm is absent, id equals
    // R.id.tv_btn_confirm here, and the remaining five views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
