/*
 * Binds a loading layout whose ConstraintLayout root holds four LinearLayoutCompat groups, a plain
 * View and a ProgressBar. bind finds the children by id in a fixed order, throws for the first
 * missing one, and otherwise builds the binding. No inflate method is offered, so callers supply
 * the root. The root is stored twice, as rootView and as contentRoot.
 */
package app.home.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat group1;

  @NonNull
  public final LinearLayoutCompat group2;

  @NonNull
  public final LinearLayoutCompat group3;

  @NonNull
  public final LinearLayoutCompat group4;

  @NonNull
  public final ProgressBar loadingPb;

  /**
   * The argument order follows the lookup order in bind rather than the field order, with
   * contentRoot second to last.
   */
  public LoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat group1, @NonNull View divider,
      @NonNull LinearLayoutCompat group2, @NonNull LinearLayoutCompat group3,
      @NonNull LinearLayoutCompat group4, @NonNull ConstraintLayout contentRoot,
      @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.group1 = group1;
    this.divider = divider;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.contentRoot = contentRoot;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.l1;
      LinearLayoutCompat group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.l2;
      // This second lookup fills the divider field as a plain View, so the four groups come from
      // the first, third, fourth and fifth lookups.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayoutCompat group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayoutCompat group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayoutCompat group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      // No lookup is made for contentRoot: it is the root itself cast to ConstraintLayout, so it
      // can never be the missing view. A root of another type throws ClassCastException here,
      // before the progress bar is looked up.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((ConstraintLayout) rootView, group1, divider, group2, group3,
          group4, contentRoot, loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
