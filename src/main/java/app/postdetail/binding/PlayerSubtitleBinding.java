/*
 * Binds a video player layout and exposes each of its views as a typed field: playback and
 * subtitle controls, toast and tip texts, loading indicators and two stubs for deferred views.
 * bind walks the children in a fixed order and checks that each id resolves. It stops at the first
 * absent one with an exception naming it. Three included sub-layouts are not stored as plain
 * views. Each found view is handed to the bind method of its own binding class, and the resulting
 * nested binding is kept, so their inner views are reached through layoutBv, layoutSyncAdjust and
 * vdIncludeLoad.
 */
package app.postdetail.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltezo.subtitle.widget.SimpleSubtitleView;
import com.tn.lib.view.SecondariesSeekBar;
import com.transsion.postdetail.R;

public final class PlayerSubtitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSubtitleIc;

  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivSubtitle;

  @NonNull
  public final AppCompatImageView ivSubtitleSetting;

  @NonNull
  public final View landView1;

  @NonNull
  public final View landView2;

  /**
   * Nested binding built from the view found under layout_bv, not that view itself.
   */
  @NonNull
  public final BvProgressBinding layoutBv;

  @NonNull
  public final SyncAdjustBinding layoutSyncAdjust;

  /**
   * Refers to the same object as rootView; bind assigns the cast root here instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout rlVideo;

  @NonNull
  public final ProgressBar progressSubtitleLoad;

  @NonNull
  public final TextView tvHelpTip;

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
  public final LoadingSpeedBinding vdIncludeLoad;

  @NonNull
  public final AppCompatImageView vdIvBack;

  @NonNull
  public final ConstraintLayout vdLandBottomController;

  @NonNull
  public final AppCompatTextView vdLandCenterProgress;

  @NonNull
  public final Group vdLandToolbar;

  @NonNull
  public final AppCompatImageView vdPause;

  @NonNull
  public final SecondariesSeekBar vdSeekbar;

  @NonNull
  public final SimpleSubtitleView vdSubtitle;

  @NonNull
  public final AppCompatTextView vdTitle;

  @NonNull
  public final TextView vdVideoTime;

  @NonNull
  public final FrameLayout videoPortraitSurface;

  /**
   * Points to the stub as declared in the layout; inflating a ViewStub replaces it in the
   * hierarchy, so after that this reference no longer leads to the inflated content.
   */
  @NonNull
  public final ViewStub vsLoadFailed;

  @NonNull
  public final ViewStub vsReplay;

  /**
   * Takes thirty views and bindings in field order and only assigns them. Several parameters share
   * a type, so swapped arguments would still compile and silently mix up fields.
   */
  public PlayerSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSubtitleIc, @NonNull AppCompatImageView ivFeedback,
      @NonNull AppCompatImageView ivSubtitle, @NonNull AppCompatImageView ivSubtitleSetting,
      @NonNull View landView1, @NonNull View landView2, @NonNull BvProgressBinding layoutBv,
      @NonNull SyncAdjustBinding layoutSyncAdjust, @NonNull ConstraintLayout rlVideo,
      @NonNull ProgressBar progressSubtitleLoad, @NonNull TextView tvHelpTip,
      @NonNull TextView tvSubtitleSetting, @NonNull TextView tvSubtitleTip,
      @NonNull TextView tvToast1, @NonNull TextView tvToast2, @NonNull View vGesture,
      @NonNull LoadingSpeedBinding vdIncludeLoad, @NonNull AppCompatImageView vdIvBack,
      @NonNull ConstraintLayout vdLandBottomController,
      @NonNull AppCompatTextView vdLandCenterProgress, @NonNull Group vdLandToolbar,
      @NonNull AppCompatImageView vdPause, @NonNull SecondariesSeekBar vdSeekbar,
      @NonNull SimpleSubtitleView vdSubtitle, @NonNull AppCompatTextView vdTitle,
      @NonNull TextView vdVideoTime, @NonNull FrameLayout videoPortraitSurface,
      @NonNull ViewStub vsLoadFailed, @NonNull ViewStub vsReplay) {
    this.rootView = rootView;
    this.flSubtitleIc = flSubtitleIc;
    this.ivFeedback = ivFeedback;
    this.ivSubtitle = ivSubtitle;
    this.ivSubtitleSetting = ivSubtitleSetting;
    this.landView1 = landView1;
    this.landView2 = landView2;
    this.layoutBv = layoutBv;
    this.layoutSyncAdjust = layoutSyncAdjust;
    this.rlVideo = rlVideo;
    this.progressSubtitleLoad = progressSubtitleLoad;
    this.tvHelpTip = tvHelpTip;
    this.tvSubtitleSetting = tvSubtitleSetting;
    this.tvSubtitleTip = tvSubtitleTip;
    this.tvToast1 = tvToast1;
    this.tvToast2 = tvToast2;
    this.vGesture = vGesture;
    this.vdIncludeLoad = vdIncludeLoad;
    this.vdIvBack = vdIvBack;
    this.vdLandBottomController = vdLandBottomController;
    this.vdLandCenterProgress = vdLandCenterProgress;
    this.vdLandToolbar = vdLandToolbar;
    this.vdPause = vdPause;
    this.vdSeekbar = vdSeekbar;
    this.vdSubtitle = vdSubtitle;
    this.vdTitle = vdTitle;
    this.vdVideoTime = vdVideoTime;
    this.videoPortraitSurface = videoPortraitSurface;
    this.vsLoadFailed = vsLoadFailed;
    this.vsReplay = vsReplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSubtitleBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress, so the error path after the labeled block can
    // report which required view was absent.
    int id;
    // Any break leaves this block and skips the return. Lookups run in field order, so only the
    // first missing id is reported even when several are absent.
    missingId: {
      id = R.id.fl_subtitle_ic;
      FrameLayout flSubtitleIc = ViewBindings.findChildViewById(rootView, id);
      if (flSubtitleIc == null) {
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

      id = R.id.land_view2;
      View landView2 = ViewBindings.findChildViewById(rootView, id);
      if (landView2 == null) {
        break missingId;
      }

      // The included layout is found by its id as a plain View, and the null check runs before it
      // is handed on. The nested bind therefore only receives a view that exists.
      id = R.id.layout_bv;
      View layoutBv = ViewBindings.findChildViewById(rootView, id);
      if (layoutBv == null) {
        break missingId;
      }
      // Wraps the included layout in its own binding; its inner views are reached through this
      // object rather than through fields of this class.
      BvProgressBinding binding_layoutBv = BvProgressBinding.bind(layoutBv);

      id = R.id.layout_sync_adjust;
      View layoutSyncAdjust = ViewBindings.findChildViewById(rootView, id);
      if (layoutSyncAdjust == null) {
        break missingId;
      }
      // Same pattern as layout_bv: find, check for null, then delegate to the nested binding's
      // bind.
      SyncAdjustBinding binding_layoutSyncAdjust = SyncAdjustBinding.bind(layoutSyncAdjust);

      // The root itself is taken as rlVideo without any id check. The cast runs between lookups,
      // so a root that is not a ConstraintLayout throws ClassCastException here, before
      // progress_subtitle_load and the later ids are checked.
      ConstraintLayout rlVideo = (ConstraintLayout) rootView;

      id = R.id.progress_subtitle_load;
      ProgressBar progressSubtitleLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitleLoad == null) {
        break missingId;
      }

      id = R.id.tvHelpTip;
      TextView tvHelpTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTip == null) {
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

      id = R.id.vd_include_load;
      View vdIncludeLoad = ViewBindings.findChildViewById(rootView, id);
      if (vdIncludeLoad == null) {
        break missingId;
      }
      // Third nested binding, built after the null check like the other two; the loading
      // sub-layout's views are reached through it.
      LoadingSpeedBinding binding_vdIncludeLoad = LoadingSpeedBinding.bind(vdIncludeLoad);

      id = R.id.vd_iv_back;
      AppCompatImageView vdIvBack = ViewBindings.findChildViewById(rootView, id);
      if (vdIvBack == null) {
        break missingId;
      }

      id = R.id.vd_land_bottom_controller;
      ConstraintLayout vdLandBottomController = ViewBindings.findChildViewById(rootView, id);
      if (vdLandBottomController == null) {
        break missingId;
      }

      id = R.id.vd_land_center_progress;
      AppCompatTextView vdLandCenterProgress = ViewBindings.findChildViewById(rootView, id);
      if (vdLandCenterProgress == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper, so this returns the helper that sets the visibility of
      // the views it references, not a container that holds them.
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

      id = R.id.vd_seekbar;
      SecondariesSeekBar vdSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (vdSeekbar == null) {
        break missingId;
      }

      id = R.id.vd_subtitle;
      SimpleSubtitleView vdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vdSubtitle == null) {
        break missingId;
      }

      id = R.id.vd_title;
      AppCompatTextView vdTitle = ViewBindings.findChildViewById(rootView, id);
      if (vdTitle == null) {
        break missingId;
      }

      id = R.id.vd_video_time;
      TextView vdVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (vdVideoTime == null) {
        break missingId;
      }

      id = R.id.video_portrait_surface;
      FrameLayout videoPortraitSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoPortraitSurface == null) {
        break missingId;
      }

      // Stubs are looked up like any other child. An inflated stub is removed from the hierarchy,
      // so bind expects to run before either stub is inflated.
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

      // The same root is passed twice, as rootView and as rlVideo, and the three included layouts
      // go in as their nested bindings.
      return new PlayerSubtitleBinding((ConstraintLayout) rootView, flSubtitleIc, ivFeedback,
          ivSubtitle, ivSubtitleSetting, landView1, landView2, binding_layoutBv,
          binding_layoutSyncAdjust, rlVideo, progressSubtitleLoad, tvHelpTip, tvSubtitleSetting,
          tvSubtitleTip, tvToast1, tvToast2, vGesture, binding_vdIncludeLoad, vdIvBack,
          vdLandBottomController, vdLandCenterProgress, vdLandToolbar, vdPause, vdSeekbar,
          vdSubtitle, vdTitle, vdVideoTime, videoPortraitSurface, vsLoadFailed, vsReplay);
    }
    // Reached only through a break, with id naming the first absent view; getResourceName yields a
    // readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
