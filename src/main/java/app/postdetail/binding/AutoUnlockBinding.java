/*
 * Holds typed references to the views of a layout with a ConstraintLayout root, so callers reach
 * each child through a field instead of repeated lookups. The static bind method looks up each
 * required child by id in a fixed order. It builds the binding only when all eight children are
 * found. The first absent child stops the search and raises an exception that names its id.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.transsion.postdetail.R;

public final class AutoUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAuto;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final AppCompatTextView tvAutoUnlock;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewLine;

  public AutoUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAuto,
      @NonNull AppCompatImageView ivClose, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rv, @NonNull TabLayout tab, @NonNull AppCompatTextView tvAutoUnlock,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flAuto = flAuto;
    this.ivClose = ivClose;
    this.pbLoading = pbLoading;
    this.rv = rv;
    this.tab = tab;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUnlockBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the missing id for the error
    // path after the block.
    int id;
    // Every break jumps past the return to the error path. For example, if fl_auto and iv_close
    // are found but pb_loading is not, id equals R.id.pb_loading at the break, and rv and the
    // later views are never searched.
    missingId: {
      id = R.id.fl_auto;
      FrameLayout flAuto = ViewBindings.findChildViewById(rootView, id);
      if (flAuto == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      AppCompatTextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind needs a ConstraintLayout root; any other
      // type fails here with a ClassCastException, after every child was found.
      return new AutoUnlockBinding((ConstraintLayout) rootView, flAuto, ivClose, pbLoading, rv, tab,
          tvAutoUnlock, tvTitle, viewLine);
    }
    // Reached only by a break; the resource name turns the numeric id into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
