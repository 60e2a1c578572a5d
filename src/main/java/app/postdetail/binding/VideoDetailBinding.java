/*
 * Collects typed references to every view of a video detail layout whose root is a
 * ConstraintLayout: frames, image and text views, a seek bar, a subtitle view and five ViewStubs,
 * plus three nested bindings for included layouts. bind walks the ids in a fixed order, finding
 * each under the root and stopping at the first missing one with an exception naming its resource.
 * Three of the found views are handed to the BvProgressBinding, SyncAdjustBinding and
 * LoadingSpeedBinding bind methods, and their results are stored instead of the raw views. Only
 * after every lookup succeeds is the constructor called, and getRoot returns that root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltezo.subtitle.widget.SimpleSubtitleView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tn.lib.view.SecondariesSeekBar;
import com.transsion.postdetail.R;

public final class VideoDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Every field is non-null once bind returns, so code using this binding never needs to
     * null-check a view, but the layout must contain all of them.
     */
    @NonNull
    public final FrameLayout flNativeAd;

    @NonNull
    public final FrameLayout flPlaying10AdGroup;

    @NonNull
    public final FrameLayout flSubtitleIc;

    /**
     * Required like every other view here, so any root lacking iv_brand_ad_logo makes bind throw.
     */
    @NonNull
    public final ShapeableImageView ivBrandAdLogo;

    @NonNull
    public final AppCompatImageView ivFeedback;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final AppCompatImageView ivSubtitle;

    @NonNull
    public final AppCompatImageView ivSubtitleSetting;

    @NonNull
    public final FrameLayout landPhoneBar;

    @NonNull
    public final AppCompatTextView landPhoneTime;

    /**
     * Not a separate child: bind fills it by casting the root, so landRoot and rootView are the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout landRoot;

    @NonNull
    public final View landView1;

    @NonNull
    public final View landView2;
    /**
     * Holds the nested binding that BvProgressBinding.bind built from the view with id layout_bv,
     * not that view itself.
     */
    @NonNull
    public final BvProgressBinding layoutBv;

    /**
     * Like layoutBv, this is a nested binding, made by SyncAdjustBinding.bind from the view with
     * id layout_sync_adjust.
     */
    @NonNull
    public final SyncAdjustBinding layoutSyncAdjust;

    @NonNull
    public final ProgressBar progressSubtitleLoad;

    @NonNull
    public final FrameLayout subPopContainer;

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
    public final FrameLayout vNativeAd;

    @NonNull
    public final TextView vNativeAdCountdown;

    @NonNull
    public final View vSpaceEnd;

    @NonNull
    public final View vSpaceStart;

    /**
     * Nested binding returned by LoadingSpeedBinding.bind over the view with id vd_include_load.
     */
    @NonNull
    public final LoadingSpeedBinding vdIncludeLoad;

    @NonNull
    public final LinearLayout vdLandBottomController;

    @NonNull
    public final AppCompatTextView vdLandCenterProgress;

    @NonNull
    public final AppCompatImageView vdLandIvBack;

    /**
     * Typed as a ConstraintLayout Group, a helper view found by id like the others rather than a
     * container of the views it lists.
     */
    @NonNull
    public final Group vdLandToolbar;

    @NonNull
    public final AppCompatImageView vdPause;

    /**
     * SecondariesSeekBar and SimpleSubtitleView come from other libraries; their ids are looked up
     * the same way and cast by the generic return type.
     */
    @NonNull
    public final SecondariesSeekBar vdSeekbar;

    @NonNull
    public final SimpleSubtitleView vdSubtitle;

    @NonNull
    public final AppCompatTextView vdTitle;

    @NonNull
    public final TextView vdVideoTime;

    @NonNull
    public final FrameLayout videoLandSurface;

    /**
     * The five ViewStub fields are final and hold the stubs as found at bind time, so inflating a
     * stub later leaves its field pointing at the stub, and the inflated view comes from
     * ViewStub.inflate's return value.
     */
    @NonNull
    public final ViewStub vsForward;

    @NonNull
    public final ViewStub vsForwardGuide;

    @NonNull
    public final ViewStub vsLoadFailed;

    @NonNull
    public final ViewStub vsReplay;

    @NonNull
    public final ViewStub vsSubtitleFloat;

    /**
     * Stores each argument unchecked; the parameter order must match the argument order in bind's
     * constructor call exactly, since many neighbours share a type (tvToast1 and tvToast2 are both
     * TextView) and a swap would still compile.
     */
    public VideoDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flNativeAd, @NonNull FrameLayout flPlaying10AdGroup,
            @NonNull FrameLayout flSubtitleIc, @NonNull ShapeableImageView ivBrandAdLogo,
            @NonNull AppCompatImageView ivFeedback, @NonNull AppCompatImageView ivPlay,
            @NonNull AppCompatImageView ivSubtitle, @NonNull AppCompatImageView ivSubtitleSetting,
            @NonNull FrameLayout landPhoneBar, @NonNull AppCompatTextView landPhoneTime,
            @NonNull ConstraintLayout landRoot, @NonNull View landView1, @NonNull View landView2,
            @NonNull BvProgressBinding layoutBv, @NonNull SyncAdjustBinding layoutSyncAdjust,
            @NonNull ProgressBar progressSubtitleLoad, @NonNull FrameLayout subPopContainer,
            @NonNull TextView tvHelpTip, @NonNull TextView tvSubtitleSetting,
            @NonNull TextView tvSubtitleTip, @NonNull TextView tvToast1, @NonNull TextView tvToast2,
            @NonNull View vGesture, @NonNull FrameLayout vNativeAd,
            @NonNull TextView vNativeAdCountdown, @NonNull View vSpaceEnd,
            @NonNull View vSpaceStart, @NonNull LoadingSpeedBinding vdIncludeLoad,
            @NonNull LinearLayout vdLandBottomController,
            @NonNull AppCompatTextView vdLandCenterProgress, @NonNull AppCompatImageView vdLandIvBack,
            @NonNull Group vdLandToolbar, @NonNull AppCompatImageView vdPause,
            @NonNull SecondariesSeekBar vdSeekbar, @NonNull SimpleSubtitleView vdSubtitle,
            @NonNull AppCompatTextView vdTitle, @NonNull TextView vdVideoTime,
            @NonNull FrameLayout videoLandSurface, @NonNull ViewStub vsForward,
            @NonNull ViewStub vsForwardGuide, @NonNull ViewStub vsLoadFailed,
            @NonNull ViewStub vsReplay, @NonNull ViewStub vsSubtitleFloat) {
        this.rootView = rootView;
        this.flNativeAd = flNativeAd;
        this.flPlaying10AdGroup = flPlaying10AdGroup;
        this.flSubtitleIc = flSubtitleIc;
        this.ivBrandAdLogo = ivBrandAdLogo;
        this.ivFeedback = ivFeedback;
        this.ivPlay = ivPlay;
        this.ivSubtitle = ivSubtitle;
        this.ivSubtitleSetting = ivSubtitleSetting;
        this.landPhoneBar = landPhoneBar;
        this.landPhoneTime = landPhoneTime;
        this.landRoot = landRoot;
        this.landView1 = landView1;
        this.landView2 = landView2;
        this.layoutBv = layoutBv;
        this.layoutSyncAdjust = layoutSyncAdjust;
        this.progressSubtitleLoad = progressSubtitleLoad;
        this.subPopContainer = subPopContainer;
        this.tvHelpTip = tvHelpTip;
        this.tvSubtitleSetting = tvSubtitleSetting;
        this.tvSubtitleTip = tvSubtitleTip;
        this.tvToast1 = tvToast1;
        this.tvToast2 = tvToast2;
        this.vGesture = vGesture;
        this.vNativeAd = vNativeAd;
        this.vNativeAdCountdown = vNativeAdCountdown;
        this.vSpaceEnd = vSpaceEnd;
        this.vSpaceStart = vSpaceStart;
        this.vdIncludeLoad = vdIncludeLoad;
        this.vdLandBottomController = vdLandBottomController;
        this.vdLandCenterProgress = vdLandCenterProgress;
        this.vdLandIvBack = vdLandIvBack;
        this.vdLandToolbar = vdLandToolbar;
        this.vdPause = vdPause;
        this.vdSeekbar = vdSeekbar;
        this.vdSubtitle = vdSubtitle;
        this.vdTitle = vdTitle;
        this.vdVideoTime = vdVideoTime;
        this.videoLandSurface = videoLandSurface;
        this.vsForward = vsForward;
        this.vsForwardGuide = vsForwardGuide;
        this.vsLoadFailed = vsLoadFailed;
        this.vsReplay = vsReplay;
        this.vsSubtitleFloat = vsSubtitleFloat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind was given, the same object as landRoot.
        return rootView;
    }

    @NonNull
    public static VideoDetailBinding bind(@NonNull View rootView) {
        // id lives outside the labeled block so that every break leaves it on the id whose lookup
        // just came back null, which is what the message below reports.
        int id;
        missingId: {
            // Lookups run in the same order as the fields are declared; when several views are
            // missing, only the first in this order is named in the exception.
            id = R.id.fl_native_ad;
            // Each lookup searches beneath rootView and yields null when no view has the id, which
            // is the only case that takes the break.
            FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (flNativeAd == null) {
                break missingId;
            }

            id = R.id.flPlaying10AdGroup;
            FrameLayout flPlaying10AdGroup = ViewBindings.findChildViewById(rootView, id);
            if (flPlaying10AdGroup == null) {
                break missingId;
            }

            id = R.id.fl_subtitle_ic;
            FrameLayout flSubtitleIc = ViewBindings.findChildViewById(rootView, id);
            if (flSubtitleIc == null) {
                break missingId;
            }

            id = R.id.iv_brand_ad_logo;
            ShapeableImageView ivBrandAdLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivBrandAdLogo == null) {
                break missingId;
            }

            id = R.id.iv_feedback;
            AppCompatImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedback == null) {
                break missingId;
            }

            id = R.id.iv_play;
            AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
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

            id = R.id.land_phone_bar;
            FrameLayout landPhoneBar = ViewBindings.findChildViewById(rootView, id);
            if (landPhoneBar == null) {
                break missingId;
            }

            id = R.id.land_phone_time;
            AppCompatTextView landPhoneTime = ViewBindings.findChildViewById(rootView, id);
            if (landPhoneTime == null) {
                break missingId;
            }

            // landRoot needs no lookup or null check: it is the root cast to ConstraintLayout, so
            // a root of another type fails here with ClassCastException before the remaining ids
            // are checked.
            ConstraintLayout landRoot = (ConstraintLayout) rootView;

            // landView1 and landView2 are taken as plain View, so only their presence under the id
            // is checked, not their class; the same holds for v_gesture and the two space views
            // below.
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

            id = R.id.layout_bv;
            // The included layout is found as a plain View and null-checked here, and the nested
            // bind runs only after that check, so a missing include is reported under layout_bv by
            // this method.
            View layoutBv = ViewBindings.findChildViewById(rootView, id);
            if (layoutBv == null) {
                break missingId;
            }
            // Any exception thrown by BvProgressBinding.bind propagates unchanged, so problems
            // inside the include are not reported through this method's message.
            BvProgressBinding layoutBvBinding = BvProgressBinding.bind(layoutBv);

            id = R.id.layout_sync_adjust;
            View layoutSyncAdjust = ViewBindings.findChildViewById(rootView, id);
            if (layoutSyncAdjust == null) {
                break missingId;
            }
            // Same two-step pattern as layout_bv: a null check on the included view first, then
            // the nested bind.
            SyncAdjustBinding layoutSyncAdjustBinding = SyncAdjustBinding.bind(layoutSyncAdjust);

            id = R.id.progress_subtitle_load;
            ProgressBar progressSubtitleLoad = ViewBindings.findChildViewById(rootView, id);
            if (progressSubtitleLoad == null) {
                break missingId;
            }

            id = R.id.sub_pop_container;
            FrameLayout subPopContainer = ViewBindings.findChildViewById(rootView, id);
            if (subPopContainer == null) {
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

            id = R.id.v_native_ad;
            FrameLayout vNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (vNativeAd == null) {
                break missingId;
            }

            id = R.id.v_native_ad_countdown;
            TextView vNativeAdCountdown = ViewBindings.findChildViewById(rootView, id);
            if (vNativeAdCountdown == null) {
                break missingId;
            }

            id = R.id.v_space_end;
            View vSpaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (vSpaceEnd == null) {
                break missingId;
            }

            id = R.id.v_space_start;
            View vSpaceStart = ViewBindings.findChildViewById(rootView, id);
            if (vSpaceStart == null) {
                break missingId;
            }

            id = R.id.vd_include_load;
            View vdIncludeLoad = ViewBindings.findChildViewById(rootView, id);
            if (vdIncludeLoad == null) {
                break missingId;
            }
            // Third and last nested binding; its result, not the raw vd_include_load view, is what
            // the constructor receives.
            LoadingSpeedBinding vdIncludeLoadBinding = LoadingSpeedBinding.bind(vdIncludeLoad);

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
            // The declared type of each local sets the type findChildViewById returns; if the view
            // under this id is not a Group, the assignment throws ClassCastException rather than
            // taking the missing-view path.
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

            id = R.id.video_land_surface;
            FrameLayout videoLandSurface = ViewBindings.findChildViewById(rootView, id);
            if (videoLandSurface == null) {
                break missingId;
            }

            // Once inflated, a ViewStub removes itself from the hierarchy, so these five lookups
            // succeed only while the stubs are still uninflated.
            id = R.id.vs_forward;
            ViewStub vsForward = ViewBindings.findChildViewById(rootView, id);
            if (vsForward == null) {
                break missingId;
            }

            id = R.id.vs_forward_guide;
            ViewStub vsForwardGuide = ViewBindings.findChildViewById(rootView, id);
            if (vsForwardGuide == null) {
                break missingId;
            }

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

            id = R.id.vs_subtitle_float;
            ViewStub vsSubtitleFloat = ViewBindings.findChildViewById(rootView, id);
            // vs_subtitle_float is the last id checked; reaching the return below means every
            // required id was found.
            if (vsSubtitleFloat == null) {
                break missingId;
            }

            // Argument order mirrors the constructor's parameters; the three nested bindings are
            // passed in place of the raw included views, and landRoot repeats the cast root.
            return new VideoDetailBinding((ConstraintLayout) rootView, flNativeAd, flPlaying10AdGroup,
                    flSubtitleIc, ivBrandAdLogo, ivFeedback, ivPlay, ivSubtitle, ivSubtitleSetting,
                    landPhoneBar, landPhoneTime, landRoot, landView1, landView2, layoutBvBinding,
                    layoutSyncAdjustBinding, progressSubtitleLoad, subPopContainer, tvHelpTip,
                    tvSubtitleSetting, tvSubtitleTip, tvToast1, tvToast2, vGesture, vNativeAd,
                    vNativeAdCountdown, vSpaceEnd, vSpaceStart, vdIncludeLoadBinding,
                    vdLandBottomController, vdLandCenterProgress, vdLandIvBack, vdLandToolbar,
                    vdPause, vdSeekbar, vdSubtitle, vdTitle, vdVideoTime, videoLandSurface,
                    vsForward, vsForwardGuide, vsLoadFailed, vsReplay, vsSubtitleFloat);
        }
        // Worked case: if the root lacks tv_toast_2 but has everything before it, the break leaves
        // id at R.id.tv_toast_2 and the message ends with that id's resource name in
        // package:type/entry form; ids later in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
