/*
 * Binds a group of three sort option texts, all, hottest and latest, under a LinearLayoutCompat
 * root. bind looks each option up by id and throws naming the first that is absent. It casts the
 * root only after all three are found.
 */
package app.postdetail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class SortTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView ivAll;

  @NonNull
  public final AppCompatTextView ivHottest;

  @NonNull
  public final AppCompatTextView ivLatest;

  public SortTabsBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView ivAll,
      @NonNull AppCompatTextView ivHottest, @NonNull AppCompatTextView ivLatest) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivHottest = ivHottest;
    this.ivLatest = ivLatest;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTabsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block with id still set to the failed lookup, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.iv_all;
      AppCompatTextView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_hottest;
      AppCompatTextView ivHottest = ViewBindings.findChildViewById(rootView, id);
      if (ivHottest == null) {
        break missingId;
      }

      id = R.id.iv_latest;
      AppCompatTextView ivLatest = ViewBindings.findChildViewById(rootView, id);
      if (ivLatest == null) {
        break missingId;
      }

      // The cast needs a LinearLayoutCompat root; any other root type fails here with a
      // ClassCastException.
      return new SortTabsBinding((LinearLayoutCompat) rootView, ivAll, ivHottest, ivLatest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
