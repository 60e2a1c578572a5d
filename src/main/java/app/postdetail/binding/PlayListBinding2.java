/*
 * Binds a play list screen built on a CoordinatorLayout: an app bar with a toolbar, back and cover
 * images, a collapsed and an expanded title, and a RecyclerView for the items. inflate creates the
 * view without attaching it, adds it to the parent on request, and passes it to bind. bind
 * resolves seven ids in order and either returns a fully populated binding or throws, naming the
 * first missing id. Every field is final and set once, so the references stay tied to a single
 * inflated tree.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.transsion.postdetail.R;

public final class PlayListBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Both tvTitle and tvTitleExpand are required, so the layout must contain both titles even if
   * only one of them is shown at a time.
   */
  @NonNull
  public final AppCompatTextView tvTitleExpand;

  public PlayListBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCover,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleExpand) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleExpand = tvTitleExpand;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayListBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // findChildViewById searches the descendants of rootView, not the root itself, so these views
    // can sit at any depth under the coordinator. It returns null if rootView is not a ViewGroup.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The ids mix naming styles, such as ivBack and tvTitle next to app_bar and iv_cover. Each
      // must match the layout's id exactly, because the lookup uses the generated constant.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle_expand;
      AppCompatTextView tvTitleExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExpand == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing id is reported before
      // a wrong root type would be.
      return new PlayListBinding2((CoordinatorLayout) rootView, appBar, ivBack, ivCover,
          recyclerView, toolbar, tvTitle, tvTitleExpand);
    }
    // The message carries the full resource name of the first id not found, for example the one
    // for tvTitle_expand when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
