/*
 * Binds a LinearLayout that holds a loading label and a speed label. There is no inflate method,
 * so the caller supplies a view that has already been inflated. bind checks for the two text ids
 * and exposes the root a second time as container.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class LoadingSpeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvSpeed;

  /**
   * The parameter order differs from the field order: the root comes first and container last.
   * When built through bind, both arguments are the same view.
   */
  public LoadingSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoading,
      @NonNull TextView tvSpeed, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
    this.tvSpeed = tvSpeed;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSpeedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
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

      // The root is cast only after both text views are found, so a missing id is reported before
      // a wrong root type could raise ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new LoadingSpeedBinding((LinearLayout) rootView, tvLoading, tvSpeed, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
