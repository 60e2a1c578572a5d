/*
 * Binds a layout holding an ImageView with ID iv_close and a CircleProgressBar with ID
 * progress_bar_close, keeping the root as a plain View. bind requires both children under the root
 * and throws naming the first one absent.
 */
package downloader.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.CircleProgressBar;
import com.galviza.downloader.R;

public final class CloseProgressBinding implements ViewBinding {
  /**
   * Kept as View rather than a layout subclass, so bind passes rootView through uncast and any
   * root type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleProgressBar progressBarClose;

  public CloseProgressBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull CircleProgressBar progressBarClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.progressBarClose = progressBarClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress_bar_close;
      CircleProgressBar progressBarClose = ViewBindings.findChildViewById(rootView, id);
      if (progressBarClose == null) {
        break missingId;
      }

      return new CloseProgressBinding(rootView, ivClose, progressBarClose);
    }
    // Only iv_close or progress_bar_close can be named here, whichever lookup failed first; if
    // both are absent, iv_close is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
