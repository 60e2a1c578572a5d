/*
 * Wraps one inflated layout whose root is a ConstraintLayout, holding final references to eight
 * child views plus the root so callers can reach them without repeated lookups. The static bind
 * method fills these references. It searches under the given root for each required ID in a fixed
 * order. It either returns a new binding holding all of them or throws naming the first ID it
 * could not find. Every field is set once by the constructor and never changes afterwards.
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

import com.noober.background.view.BLView;
import com.galviza.downloader.R;

public final class AdWatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnBottom;

  /**
   * Typed as plain View, so any view carrying the btn_top ID is accepted. For the narrower fields,
   * the lookup fails with a ClassCastException when the found view has a different class.
   */
  @NonNull
  public final View btnTop;

  @NonNull
  public final AppCompatImageView ivAdIcon;

  @NonNull
  public final AppCompatImageView ivAdLoading;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvAdWatchAVideo;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final BLView vIcon;

  public AdWatchBinding(@NonNull ConstraintLayout root, @NonNull TextView btnBottom,
      @NonNull View btnTop, @NonNull AppCompatImageView ivAdIcon,
      @NonNull AppCompatImageView ivAdLoading, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvAdWatchAVideo, @NonNull AppCompatTextView tvTips,
      @NonNull BLView vIcon) {
    this.root = root;
    this.btnBottom = btnBottom;
    this.btnTop = btnTop;
    this.ivAdIcon = ivAdIcon;
    this.ivAdLoading = ivAdLoading;
    this.ivBack = ivBack;
    this.tvAdWatchAVideo = tvAdWatchAVideo;
    this.tvTips = tvTips;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdWatchBinding bind(@NonNull View rootView) {
    // Reassigned before each search, so after a break it still holds the ID whose lookup returned
    // null.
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

      id = R.id.ivAdIcon;
      AppCompatImageView ivAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.ivAdLoading;
      AppCompatImageView ivAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvAdWatchAVideo;
      AppCompatTextView tvAdWatchAVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdWatchAVideo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_icon;
      BLView vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      // The cast happens only after all eight children are found. A root that is not a
      // ConstraintLayout therefore surfaces as a ClassCastException, not the missing-ID error.
      return new AdWatchBinding((ConstraintLayout) rootView, btnBottom, btnTop, ivAdIcon,
          ivAdLoading, ivBack, tvAdWatchAVideo, tvTips, vIcon);
    }
    // Example: if btn_bottom and btn_top resolve but ivAdIcon does not, id still equals
    // R.id.ivAdIcon here, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
