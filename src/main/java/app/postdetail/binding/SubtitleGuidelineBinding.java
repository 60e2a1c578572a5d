/*
 * Binds a layout that uses the same fl_subtitle_container and v_bg_start ids as the container
 * layout and adds two Space views, guidelineBottomController and guidelinePlayer. bind checks the
 * four children in field order and throws with the first missing id. After all four are found, it
 * casts the root to ConstraintLayout.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class SubtitleGuidelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSubtitleContainer;

  /**
   * Space draws nothing, so this field matters for its position and size in the layout, not for
   * any content.
   */
  @NonNull
  public final Space guidelineBottomController;

  @NonNull
  public final Space guidelinePlayer;

  @NonNull
  public final View vBgStart;

  public SubtitleGuidelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSubtitleContainer, @NonNull Space guidelineBottomController,
      @NonNull Space guidelinePlayer, @NonNull View vBgStart) {
    this.rootView = rootView;
    this.flSubtitleContainer = flSubtitleContainer;
    this.guidelineBottomController = guidelineBottomController;
    this.guidelinePlayer = guidelinePlayer;
    this.vBgStart = vBgStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleGuidelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, bottom controller guideline, player guideline, then background. If
    // only guideline_player is missing, the first two succeed, the exception names
    // guideline_player, and v_bg_start is left unchecked.
    missingId: {
      id = R.id.fl_subtitle_container;
      FrameLayout flSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.guideline_bottom_controller;
      Space guidelineBottomController = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomController == null) {
        break missingId;
      }

      id = R.id.guideline_player;
      Space guidelinePlayer = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePlayer == null) {
        break missingId;
      }

      id = R.id.v_bg_start;
      View vBgStart = ViewBindings.findChildViewById(rootView, id);
      if (vBgStart == null) {
        break missingId;
      }

      // The cast comes last, so missing-child errors are reported before a wrong root type would
      // be.
      return new SubtitleGuidelineBinding((ConstraintLayout) rootView, flSubtitleContainer,
          guidelineBottomController, guidelinePlayer, vBgStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
