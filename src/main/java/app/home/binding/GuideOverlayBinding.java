/*
 * Binds the guide overlay layout to twelve typed references: the root plus eleven children, among
 * them image views, text views, a ConstraintLayout group and two FrameLayout backgrounds. Only
 * bind is offered, so the caller obtains the root and passes it in. bind looks up each child in a
 * fixed order and either constructs the binding or throws for the first id it cannot find. The
 * root is kept as a plain View, so it is never cast and any root type is accepted.
 */
package app.home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class GuideOverlayBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView guideLine;

  @NonNull
  public final View guideTextLine;

  @NonNull
  public final FrameLayout guideAnimaBg;

  @NonNull
  public final FrameLayout guideBg;

  @NonNull
  public final TextView guideButton;

  @NonNull
  public final TextView guideSkip;

  @NonNull
  public final AppCompatImageView guideTarget;

  @NonNull
  public final AppCompatTextView guideTargetText;

  @NonNull
  public final TextView guideTips;

  @NonNull
  public final ConstraintLayout guideTipsGroup;

  @NonNull
  public final AppCompatImageView guideType;

  /**
   * Parameter order differs from the field declaration order; bind passes views in lookup order,
   * which matches these parameters. The compiler catches mismatched types but not swapped views of
   * the same type, such as the three TextViews or the three AppCompatImageViews, so order matters
   * when calling directly.
   */
  public GuideOverlayBinding(@NonNull View rootView, @NonNull View guideTextLine,
      @NonNull AppCompatImageView guideLine, @NonNull AppCompatImageView guideTarget,
      @NonNull AppCompatTextView guideTargetText, @NonNull AppCompatImageView guideType,
      @NonNull TextView guideButton, @NonNull TextView guideSkip, @NonNull TextView guideTips,
      @NonNull ConstraintLayout guideTipsGroup, @NonNull FrameLayout guideAnimaBg,
      @NonNull FrameLayout guideBg) {
    this.rootView = rootView;
    this.guideTextLine = guideTextLine;
    this.guideLine = guideLine;
    this.guideTarget = guideTarget;
    this.guideTargetText = guideTargetText;
    this.guideType = guideType;
    this.guideButton = guideButton;
    this.guideSkip = guideSkip;
    this.guideTips = guideTips;
    this.guideTipsGroup = guideTipsGroup;
    this.guideAnimaBg = guideAnimaBg;
    this.guideBg = guideBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Eleven lookups run in order. The first that returns null leaves the block, so later lookups
    // are skipped and only that id is reported.
    missingId: {
      id = R.id.guide_text_line;
      // Typed as a plain View, so any view class carrying this id satisfies the lookup.
      View guideTextLine = ViewBindings.findChildViewById(rootView, id);
      if (guideTextLine == null) {
        break missingId;
      }

      id = R.id.iv_guide_line;
      AppCompatImageView guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_guide_target;
      AppCompatImageView guideTarget = ViewBindings.findChildViewById(rootView, id);
      if (guideTarget == null) {
        break missingId;
      }

      id = R.id.iv_guide_target_text;
      AppCompatTextView guideTargetText = ViewBindings.findChildViewById(rootView, id);
      if (guideTargetText == null) {
        break missingId;
      }

      id = R.id.iv_guide_type;
      AppCompatImageView guideType = ViewBindings.findChildViewById(rootView, id);
      if (guideType == null) {
        break missingId;
      }

      id = R.id.tv_guide_button;
      TextView guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.tv_guide_skip;
      TextView guideSkip = ViewBindings.findChildViewById(rootView, id);
      if (guideSkip == null) {
        break missingId;
      }

      id = R.id.tv_guide_tips;
      TextView guideTips = ViewBindings.findChildViewById(rootView, id);
      if (guideTips == null) {
        break missingId;
      }

      id = R.id.tv_guide_tips_group;
      ConstraintLayout guideTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideTipsGroup == null) {
        break missingId;
      }

      id = R.id.v_guide_anima_bg;
      FrameLayout guideAnimaBg = ViewBindings.findChildViewById(rootView, id);
      if (guideAnimaBg == null) {
        break missingId;
      }

      id = R.id.v_guide_bg;
      FrameLayout guideBg = ViewBindings.findChildViewById(rootView, id);
      if (guideBg == null) {
        break missingId;
      }

      // All eleven children exist; rootView is passed unchanged because this binding stores it as
      // View.
      return new GuideOverlayBinding(rootView, guideTextLine, guideLine, guideTarget,
          guideTargetText, guideType, guideButton, guideSkip, guideTips, guideTipsGroup,
          guideAnimaBg, guideBg);
    }
    // The name of the id assigned just before the break goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
