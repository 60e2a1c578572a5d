/*
 * Binds fragment_short_tv_unlock_confirmation to thirteen typed views: the LinearLayout root and
 * twelve children. inflate creates the layout detached and hands it to bind. bind resolves every
 * child id in a fixed order and stops at the first missing one with a NullPointerException naming
 * it. Only then does it cast each found view to its field's type, so a binding exists only when
 * all twelve children were found.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galviza.downloader.R;

/** Binds fragment_short_tv_unlock_confirmation: the coin unlock panel of short TV episodes. */
public final class ShortTvUnlockBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final AppBarLayout appBar;
  @NonNull public final AppCompatImageView closeButton;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final AppCompatImageView selectAll;
  @NonNull public final AppCompatTextView tvBalanceCount;
  @NonNull public final AppCompatTextView tvRecharge;
  @NonNull public final AppCompatTextView tvSelectAll;
  @NonNull public final AppCompatTextView tvSelectedCount;
  @NonNull public final AppCompatTextView tvUnlock;
  @NonNull public final AppCompatTextView tvUnlockTips;
  @NonNull public final FrameLayout unlockLayout;
  @NonNull public final ProgressBar unlockProgress;

  private ShortTvUnlockBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView closeButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView selectAll, @NonNull AppCompatTextView tvBalanceCount,
      @NonNull AppCompatTextView tvRecharge, @NonNull AppCompatTextView tvSelectAll,
      @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatTextView tvUnlock,
      @NonNull AppCompatTextView tvUnlockTips, @NonNull FrameLayout unlockLayout,
      @NonNull ProgressBar unlockProgress) {
    this.root = root;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.tvBalanceCount = tvBalanceCount;
    this.tvRecharge = tvRecharge;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUnlock = tvUnlock;
    this.tvUnlockTips = tvUnlockTips;
    this.unlockLayout = unlockLayout;
    this.unlockProgress = unlockProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShortTvUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // bind is public, so a view inflated elsewhere can be bound the same way.
    return bind(inflater.inflate(R.layout.fragment_short_tv_unlock_confirmation, null, false));
  }

  @NonNull
  public static ShortTvUnlockBinding bind(@NonNull View rootView) {
    // This order is the contract with the constructor call below: views[i] is cast to the type of
    // the i-th child parameter, so adding or moving an id means changing both places. For example,
    // views[2] holds recycler_view and becomes the RecyclerView argument.
    int[] ids = {R.id.app_bar, R.id.close_button, R.id.recycler_view, R.id.select_all,
        R.id.tv_balance_count, R.id.tv_recharge, R.id.tv_select_all, R.id.tv_selected_count,
        R.id.tv_unlock, R.id.tv_unlock_tips, R.id.unlock_layout, R.id.unlock_progress};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches below the root only; the root itself is never matched.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the id's full package:type/entry name, so the message names the
        // exact view. The loop stops at the first gap, so with two views missing only the earlier
        // one in ids is reported.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Casts run after every id is found, so a view of the wrong class throws ClassCastException
    // rather than the missing-view error. The root must be a LinearLayout.
    return new ShortTvUnlockBinding((LinearLayout) rootView, (AppBarLayout) views[0],
        (AppCompatImageView) views[1], (RecyclerView) views[2], (AppCompatImageView) views[3],
        (AppCompatTextView) views[4], (AppCompatTextView) views[5], (AppCompatTextView) views[6],
        (AppCompatTextView) views[7], (AppCompatTextView) views[8], (AppCompatTextView) views[9],
        (FrameLayout) views[10], (ProgressBar) views[11]);
  }
}
