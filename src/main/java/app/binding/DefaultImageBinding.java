/*
 * Binds an inflated LinearLayoutCompat layout to its default image, title layout, description and
 * retry views, exposing them as final fields. bind is the only factory. It checks four children in
 * order and throws on the first one absent, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.ContentTitleLayout;
import com.tn.lib.widget.R;

/**
 * Same layout shape as the content variant; rootView and body are the
 * same LinearLayoutCompat.
 */
public final class DefaultImageBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final AppCompatImageView defaultImage;

  public final ContentTitleLayout titleLayout;

  public final LinearLayoutCompat body;

  public final TextView desc;

  public final TextView retry;

  public DefaultImageBinding(LinearLayoutCompat rootView, AppCompatImageView defaultImage,
      ContentTitleLayout titleLayout, LinearLayoutCompat body, TextView desc, TextView retry) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.titleLayout = titleLayout;
    this.body = body;
    this.desc = desc;
    this.retry = retry;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DefaultImageBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block, carrying the failing id down to the message built
    // after it.
    missingId: {
      id = R.id.ivDefaultImage;
      AppCompatImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.llTitle;
      ContentTitleLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another type. It runs after the image and
      // title lookups, so a missing ivDefaultImage or llTitle is reported before a wrong root
      // type.
      LinearLayoutCompat body = (LinearLayoutCompat) rootView;

      id = R.id.tvDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new DefaultImageBinding((LinearLayoutCompat) rootView, defaultImage, titleLayout, body,
          desc, retry);
    }
    // For example, if tv_retry is absent, id still equals R.id.tv_retry, and getResourceName turns
    // it into the package-qualified name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
