/*
 * Binds a discover screen rooted at a ConstraintLayout: header and top backgrounds, a logo and
 * logo name, a search icon with a separate search view, a SwipeRefreshLayout, a RecyclerView, a
 * Space guideline and a bar spacer. inflate creates the view unattached and optionally adds it to
 * a parent. bind verifies ten ids in a fixed order and throws on the first one it cannot find.
 * recyclerView and swipeRefresh are found independently by id, so the binding does not depend on
 * where one sits relative to the other.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class ShortTvDiscoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only generic view operations are available through it.
   */
  @NonNull
  public final View homeHeaderBg;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivLogoName;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A Space takes up layout room but draws nothing, so this field is useful for sizing and
   * positioning rather than for display.
   */
  @NonNull
  public final Space topGuideline;

  @NonNull
  public final View vBarSpace;

  /**
   * vSearch is separate from ivSearch, so the layout must supply both the image and this view.
   */
  @NonNull
  public final View vSearch;

  @NonNull
  public final View vTopBg;

  public ShortTvDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull View homeHeaderBg,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivLogoName,
      @NonNull AppCompatImageView ivSearch, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Space topGuideline,
      @NonNull View vBarSpace, @NonNull View vSearch, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.homeHeaderBg = homeHeaderBg;
    this.ivLogo = ivLogo;
    this.ivLogoName = ivLogoName;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.topGuideline = topGuideline;
    this.vBarSpace = vBarSpace;
    this.vSearch = vSearch;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root that receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortTvDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_short_tv_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortTvDiscoverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Ten lookups run in field order. If several ids are absent, only the first is reported, for
    // example home_header_bg ahead of v_top_bg.
    missingId: {
      id = R.id.home_header_bg;
      View homeHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_name;
      AppCompatImageView ivLogoName = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoName == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The same id constant can appear in other layouts. The lookup only searches under this
      // root, so a matching view elsewhere on screen is not picked up.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Space topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.v_bar_space;
      View vBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBarSpace == null) {
        break missingId;
      }

      id = R.id.v_search;
      View vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after every lookup, so a missing view is reported before a
      // wrong root type.
      return new ShortTvDiscoverBinding((ConstraintLayout) rootView, homeHeaderBg, ivLogo,
          ivLogoName, ivSearch, recyclerView, swipeRefresh, topGuideline, vBarSpace, vSearch,
          vTopBg);
    }
    // Converts the failing id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
