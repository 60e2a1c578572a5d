/*
 * Binds an inflated view tree, whose root must be a ConstraintLayout, to typed references for its
 * child views, including two included sub-layouts that get bindings of their own. bind is the only
 * entry point: it walks a fixed list of 33 ids, looks each one up under the given root, wraps the
 * two includes in their own bindings, and hands everything to the constructor. The first id that
 * cannot be found stops the walk and becomes the message of a NullPointerException, so callers
 * receive either a complete binding or an exception.
 */
package app.postdetail.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltezo.subtitle.widget.SimpleSubtitleView;
import com.tn.lib.view.SecondariesSeekBar;
import com.transsion.postdetail.R;

public final class PostDetailContentBinding implements ViewBinding {
  /**
   * Same object as contentRoot: bind casts the passed root to ConstraintLayout and stores that one
   * reference in both fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContentLoading;

  @NonNull
  public final FrameLayout flSeriesListContainer;

  @NonNull
  public final FrameLayout flSubtitleIc;

  @NonNull
  public final View guideline;

  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivSubtitle;

  @NonNull
  public final AppCompatImageView ivSubtitleSetting;

  @NonNull
  public final View landView1;

  /**
   * A nested binding rather than a View. The included layout's root is reached through its getRoot
   * method, and its children through its own fields.
   */
  @NonNull
  public final BvProgressBinding layoutBv;

  /**
   * Likewise a nested binding, built from the second include's root during bind.
   */
  @NonNull
  public final SyncAdjustBinding layoutSyncAdjust;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ProgressBar progressSubtitleLoad;

  @NonNull
  public final RecyclerView recyclerViewContent;

  @NonNull
  public final TextView tvHelpTip;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubtitleSetting;

  @NonNull
  public final TextView tvSubtitleTip;

  @NonNull
  public final TextView tvToast1;

  @NonNull
  public final TextView tvToast2;

  @NonNull
  public final View vGesture;

  @NonNull
  public final LinearLayout vdLandBottomController;

  @NonNull
  public final AppCompatTextView vdLandCenterProgress;

  @NonNull
  public final AppCompatImageView vdLandIvBack;

  /**
   * A ConstraintLayout Group is itself a View found by id like the others. It refers to other
   * views by id rather than containing them as children.
   */
  @NonNull
  public final Group vdLandToolbar;

  @NonNull
  public final AppCompatImageView vdPause;

  @NonNull
  public final AppCompatImageView vdScreenChange;

  @NonNull
  public final SecondariesSeekBar vdSeekbar;

  @NonNull
  public final SimpleSubtitleView vdSubtitle;

  @NonNull
  public final LinearLayout vdSurfaceLoading;

  @NonNull
  public final TextView vdVideoTime;

  @NonNull
  public final FrameLayout videoLandSurface;

  /**
   * Both stub fields point at the ViewStub objects themselves. ViewStub.inflate removes a stub
   * from its parent, so these references do not lead to the inflated content.
   */
  @NonNull
  public final ViewStub vsLoadFailed;

  @NonNull
  public final ViewStub vsReplay;

  /**
   * Assigns every reference as given without checks. bind supplies contentRoot for both rootView
   * and contentRoot, so the two fields name one view.
   */
  public PostDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContentLoading, @NonNull FrameLayout flSeriesListContainer,
      @NonNull FrameLayout flSubtitleIc, @NonNull View guideline,
      @NonNull AppCompatImageView ivFeedback, @NonNull AppCompatImageView ivSubtitle,
      @NonNull AppCompatImageView ivSubtitleSetting, @NonNull View landView1,
      @NonNull BvProgressBinding layoutBv, @NonNull SyncAdjustBinding layoutSyncAdjust,
      @NonNull ConstraintLayout contentRoot, @NonNull ProgressBar progressSubtitleLoad,
      @NonNull RecyclerView recyclerViewContent, @NonNull TextView tvHelpTip,
      @NonNull TextView tvLoading, @NonNull TextView tvSpeed,
      @NonNull TextView tvSubtitleSetting, @NonNull TextView tvSubtitleTip,
      @NonNull TextView tvToast1, @NonNull TextView tvToast2, @NonNull View vGesture,
      @NonNull LinearLayout vdLandBottomController,
      @NonNull AppCompatTextView vdLandCenterProgress, @NonNull AppCompatImageView vdLandIvBack,
      @NonNull Group vdLandToolbar, @NonNull AppCompatImageView vdPause,
      @NonNull AppCompatImageView vdScreenChange, @NonNull SecondariesSeekBar vdSeekbar,
      @NonNull SimpleSubtitleView vdSubtitle, @NonNull LinearLayout vdSurfaceLoading,
      @NonNull TextView vdVideoTime, @NonNull FrameLayout videoLandSurface,
      @NonNull ViewStub vsLoadFailed, @NonNull ViewStub vsReplay) {
    this.rootView = rootView;
    this.flContentLoading = flContentLoading;
    this.flSeriesListContainer = flSeriesListContainer;
    this.flSubtitleIc = flSubtitleIc;
    this.guideline = guideline;
    this.ivFeedback = ivFeedback;
    this.ivSubtitle = ivSubtitle;
    this.ivSubtitleSetting = ivSubtitleSetting;
    this.landView1 = landView1;
    this.layoutBv = layoutBv;
    this.layoutSyncAdjust = layoutSyncAdjust;
    this.contentRoot = contentRoot;
    this.progressSubtitleLoad = progressSubtitleLoad;
    this.recyclerViewContent = recyclerViewContent;
    this.tvHelpTip = tvHelpTip;
    this.tvLoading = tvLoading;
    this.tvSpeed = tvSpeed;
    this.tvSubtitleSetting = tvSubtitleSetting;
    this.tvSubtitleTip = tvSubtitleTip;
    this.tvToast1 = tvToast1;
    this.tvToast2 = tvToast2;
    this.vGesture = vGesture;
    this.vdLandBottomController = vdLandBottomController;
    this.vdLandCenterProgress = vdLandCenterProgress;
    this.vdLandIvBack = vdLandIvBack;
    this.vdLandToolbar = vdLandToolbar;
    this.vdPause = vdPause;
    this.vdScreenChange = vdScreenChange;
    this.vdSeekbar = vdSeekbar;
    this.vdSubtitle = vdSubtitle;
    this.vdSurfaceLoading = vdSurfaceLoading;
    this.vdVideoTime = vdVideoTime;
    this.videoLandSurface = videoLandSurface;
    this.vsLoadFailed = vsLoadFailed;
    this.vsReplay = vsReplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts a root inflated elsewhere. It must be a ConstraintLayout containing every id below,
   * including the ids of the two include roots.
   */
  @NonNull
  public static PostDetailContentBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing id is reported by name.
    int id;
    // Same early-exit pattern as the other bind methods. Each failed lookup breaks out with id
    // still holding the id that was not found, and the code after the block turns it into the
    // exception.
    missingId: {
      id = R.id.fl_content_loading;
      FrameLayout flContentLoading = ViewBindings.findChildViewById(rootView, id);
      if (flContentLoading == null) {
        break missingId;
      }

      id = R.id.fl_series_list_container;
      FrameLayout flSeriesListContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSeriesListContainer == null) {
        break missingId;
      }

      id = R.id.fl_subtitle_ic;
      FrameLayout flSubtitleIc = ViewBindings.findChildViewById(rootView, id);
      if (flSubtitleIc == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class carrying this id passes the lookup.
      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      AppCompatImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      AppCompatImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_setting;
      AppCompatImageView ivSubtitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleSetting == null) {
        break missingId;
      }

      id = R.id.land_view1;
      View landView1 = ViewBindings.findChildViewById(rootView, id);
      if (landView1 == null) {
        break missingId;
      }

      // The include is found as a plain View by its include id and only then wrapped by
      // BvProgressBinding.bind. That call runs before the later lookups, so any exception it
      // throws for its own contents surfaces ahead of a missing id further down this list.
      id = R.id.layout_bv;
      View layoutBv = ViewBindings.findChildViewById(rootView, id);
      if (layoutBv == null) {
        break missingId;
      }
      BvProgressBinding binding_layoutBv = BvProgressBinding.bind(layoutBv);

      id = R.id.layout_sync_adjust;
      View layoutSyncAdjust = ViewBindings.findChildViewById(rootView, id);
      if (layoutSyncAdjust == null) {
        break missingId;
      }
      // Same two-step handling for the second include: look up the include id, then bind the view
      // found there.
      SyncAdjustBinding binding_layoutSyncAdjust = SyncAdjustBinding.bind(layoutSyncAdjust);

      // The cast comes after both includes are bound. A root that is not a ConstraintLayout
      // therefore still lets those nested bind calls run, then fails here with ClassCastException
      // instead of taking the missing-id path.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.progress_subtitle_load;
      ProgressBar progressSubtitleLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitleLoad == null) {
        break missingId;
      }

      id = R.id.recycler_view_content;
      RecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      id = R.id.tvHelpTip;
      TextView tvHelpTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTip == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_setting;
      TextView tvSubtitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleSetting == null) {
        break missingId;
      }

      id = R.id.tvSubtitleTip;
      TextView tvSubtitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTip == null) {
        break missingId;
      }

      id = R.id.tv_toast_1;
      TextView tvToast1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToast1 == null) {
        break missingId;
      }

      id = R.id.tv_toast_2;
      TextView tvToast2 = ViewBindings.findChildViewById(rootView, id);
      if (tvToast2 == null) {
        break missingId;
      }

      id = R.id.v_gesture;
      View vGesture = ViewBindings.findChildViewById(rootView, id);
      if (vGesture == null) {
        break missingId;
      }

      id = R.id.vd_land_bottom_controller;
      LinearLayout vdLandBottomController = ViewBindings.findChildViewById(rootView, id);
      if (vdLandBottomController == null) {
        break missingId;
      }

      id = R.id.vd_land_center_progress;
      AppCompatTextView vdLandCenterProgress = ViewBindings.findChildViewById(rootView, id);
      if (vdLandCenterProgress == null) {
        break missingId;
      }

      id = R.id.vd_land_iv_back;
      AppCompatImageView vdLandIvBack = ViewBindings.findChildViewById(rootView, id);
      if (vdLandIvBack == null) {
        break missingId;
      }

      id = R.id.vd_land_toolbar;
      Group vdLandToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vdLandToolbar == null) {
        break missingId;
      }

      id = R.id.vd_pause;
      AppCompatImageView vdPause = ViewBindings.findChildViewById(rootView, id);
      if (vdPause == null) {
        break missingId;
      }

      id = R.id.vd_screen_change;
      AppCompatImageView vdScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (vdScreenChange == null) {
        break missingId;
      }

      id = R.id.vd_seekbar;
      SecondariesSeekBar vdSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (vdSeekbar == null) {
        break missingId;
      }

      // This lookup, like the others, relies on the inferred generic type. A view of another class
      // under this id fails with ClassCastException, not with the missing-id message.
      id = R.id.vd_subtitle;
      SimpleSubtitleView vdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vdSubtitle == null) {
        break missingId;
      }

      id = R.id.vd_surface_loading;
      LinearLayout vdSurfaceLoading = ViewBindings.findChildViewById(rootView, id);
      if (vdSurfaceLoading == null) {
        break missingId;
      }

      id = R.id.vd_video_time;
      TextView vdVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (vdVideoTime == null) {
        break missingId;
      }

      id = R.id.video_land_surface;
      FrameLayout videoLandSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoLandSurface == null) {
        break missingId;
      }

      // Succeeds only while the stub is still in the hierarchy. Once a stub has been inflated,
      // binding the same root again can fail here, unless the inflated view carries this same id.
      id = R.id.vs_load_failed;
      ViewStub vsLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (vsLoadFailed == null) {
        break missingId;
      }

      id = R.id.vs_replay;
      ViewStub vsReplay = ViewBindings.findChildViewById(rootView, id);
      if (vsReplay == null) {
        break missingId;
      }

      // contentRoot fills both the rootView and contentRoot parameters. Many of the 35 arguments
      // share a type, so they must stay in the constructor's order; a swap would compile without
      // complaint.
      return new PostDetailContentBinding(contentRoot, flContentLoading, flSeriesListContainer,
          flSubtitleIc, guideline, ivFeedback, ivSubtitle, ivSubtitleSetting, landView1,
          binding_layoutBv, binding_layoutSyncAdjust, contentRoot, progressSubtitleLoad,
          recyclerViewContent, tvHelpTip, tvLoading, tvSpeed, tvSubtitleSetting, tvSubtitleTip,
          tvToast1, tvToast2, vGesture, vdLandBottomController, vdLandCenterProgress,
          vdLandIvBack, vdLandToolbar, vdPause, vdScreenChange, vdSeekbar, vdSubtitle,
          vdSurfaceLoading, vdVideoTime, videoLandSurface, vsLoadFailed, vsReplay);
    }
    // Reached only through a break. For example, if vs_replay is the only id absent, all 32
    // earlier lookups and both nested binds complete, id equals R.id.vs_replay, and its full
    // package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
