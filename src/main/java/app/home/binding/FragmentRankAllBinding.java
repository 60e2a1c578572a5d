/*
 * Binds the views of the ranking layout to typed fields. inflate creates the view tree and hands
 * its root to bind. bind looks up each required child by id and builds the binding, or throws if
 * any child is absent. Callers keep the returned instance and reach the views through its public
 * fields, with getRoot giving the top ConstraintLayout.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

/**
 * Holds one final reference per required child view; each is set once in the constructor and never
 * reassigned.
 */
public final class FragmentRankAllBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView rankAllCategoryContainer;

  @NonNull
  public final FrameLayout rankAllError;

  @NonNull
  public final ConstraintLayout rankAllLoadingFrame;

  @NonNull
  public final AppCompatImageView rankingTitleBack;

  @NonNull
  public final RelativeLayout titleLayout;

  public FragmentRankAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView rankAllCategoryContainer, @NonNull FrameLayout rankAllError,
      @NonNull ConstraintLayout rankAllLoadingFrame, @NonNull AppCompatImageView rankingTitleBack,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.rankAllCategoryContainer = rankAllCategoryContainer;
    this.rankAllError = rankAllError;
    this.rankAllLoadingFrame = rankAllLoadingFrame;
    this.rankingTitleBack = rankingTitleBack;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root instead of parent,
    // which is what bind needs; parent only supplies layout params. Attaching is done by hand
    // below, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankAllBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in order and the first null breaks out of this block, skipping the
    // constructor. For example, if rank_all_error is absent, id still holds that id when control
    // leaves the block, so the message names it.
    missingId: {
      id = R.id.rank_all_category_container;
      ComposeView rankAllCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankAllCategoryContainer == null) {
        break missingId;
      }

      id = R.id.rank_all_error;
      FrameLayout rankAllError = ViewBindings.findChildViewById(rootView, id);
      if (rankAllError == null) {
        break missingId;
      }

      id = R.id.rank_all_loading_frame;
      ConstraintLayout rankAllLoadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (rankAllLoadingFrame == null) {
        break missingId;
      }

      id = R.id.ranking_title_back;
      AppCompatImageView rankingTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (rankingTitleBack == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentRankAllBinding((ConstraintLayout) rootView, rankAllCategoryContainer,
          rankAllError, rankAllLoadingFrame, rankingTitleBack, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
