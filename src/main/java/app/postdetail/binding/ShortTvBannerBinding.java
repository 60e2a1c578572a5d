/*
 * Binds a banner header rooted at a ConstraintLayout: a pager banner, a background view and two
 * spacing views. The root is exposed twice, as rootView and as container. bind checks the banner
 * first, then casts the root for container, then looks up the three remaining views. A wrong root
 * type therefore surfaces after the banner check but before the background and spacer checks.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.to.aboomy.pager2banner.Banner;
import com.transsion.postdetail.R;

public final class ShortTvBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * This is the same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View vBannerBg;

  @NonNull
  public final View vBarSpace;

  @NonNull
  public final View vTopSpace;

  public ShortTvBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout container, @NonNull View vBannerBg, @NonNull View vBarSpace,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.vBannerBg = vBannerBg;
    this.vBarSpace = vBarSpace;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortTvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached. Attaching happens only through the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_short_tv_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortTvBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Casting here, in the middle of the sequence, means a root that is not a ConstraintLayout
      // throws ClassCastException once the banner is found, even if v_banner_bg or a spacer is
      // also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.v_banner_bg;
      View vBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (vBannerBg == null) {
        break missingId;
      }

      id = R.id.v_bar_space;
      View vBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBarSpace == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container, so both fields refer to
      // the same view.
      return new ShortTvBannerBinding((ConstraintLayout) rootView, banner, container, vBannerBg,
          vBarSpace, vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
