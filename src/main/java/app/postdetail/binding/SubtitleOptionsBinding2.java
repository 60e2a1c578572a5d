/*
 * Binds a scrolling subtitle options screen: a NestedScrollView root containing one options view.
 * inflate builds the view detached, adds it to a parent only when asked, and binds it. bind finds
 * the single child by the id v_options and returns the root and that child together.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;
import com.transsion.postdetail.subtitle.view.SubtitleOptionsView;

public final class SubtitleOptionsBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The field is named options while the layout id is v_options, so renaming the field does not
   * change which view the lookup finds.
   */
  @NonNull
  public final SubtitleOptionsView options;

  public SubtitleOptionsBinding2(@NonNull NestedScrollView rootView,
      @NonNull SubtitleOptionsView options) {
    this.rootView = rootView;
    this.options = options;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleOptionsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subtitle_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleOptionsBinding2 bind(@NonNull View rootView) {
    // Even with a single lookup, the labeled block keeps the same error path, leaving id holding
    // the value to report.
    int id;
    missingId: {
      id = R.id.v_options;
      SubtitleOptionsView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after the child is found; a root of another type
      // throws ClassCastException here.
      return new SubtitleOptionsBinding2((NestedScrollView) rootView, options);
    }
    // getResourceName turns the id into its full name for the message, so the exception names
    // v_options when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
