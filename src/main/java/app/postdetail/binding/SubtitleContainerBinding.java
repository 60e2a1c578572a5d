/*
 * Binds a small layout with a ConstraintLayout root, a FrameLayout container and a start
 * background view. bind requires both children and names the first absent one in its exception.
 * The root is cast rather than searched, so it must itself be a ConstraintLayout.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class SubtitleContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSubtitleContainer;

  @NonNull
  public final View vBgStart;

  public SubtitleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSubtitleContainer, @NonNull View vBgStart) {
    this.rootView = rootView;
    this.flSubtitleContainer = flSubtitleContainer;
    this.vBgStart = vBgStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleContainerBinding bind(@NonNull View rootView) {
    int id;
    // If fl_subtitle_container is missing, the break happens with id still
    // R.id.fl_subtitle_container, and v_bg_start is never searched.
    missingId: {
      id = R.id.fl_subtitle_container;
      FrameLayout flSubtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSubtitleContainer == null) {
        break missingId;
      }

      id = R.id.v_bg_start;
      View vBgStart = ViewBindings.findChildViewById(rootView, id);
      if (vBgStart == null) {
        break missingId;
      }

      return new SubtitleContainerBinding((ConstraintLayout) rootView, flSubtitleContainer,
          vBgStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
