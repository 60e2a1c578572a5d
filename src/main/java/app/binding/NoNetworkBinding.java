/*
 * Binds the no-network views found under a container: settings and retry texts, a progress bar, a
 * spacer and a title. inflate adds the layout's views into the given parent and binds against that
 * parent. bind alone works on any view already holding all five children. A failed lookup stops at
 * once and throws with that id's name, so the fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.widget.R;

public final class NoNetworkBinding implements ViewBinding {
  public final View rootView;

  public final AppCompatTextView goToSetting;

  public final ProgressBar progressBar;

  public final AppCompatTextView retry;

  /**
   * Space is a required child too: a root without it fails bind even though the view draws
   * nothing.
   */
  public final Space space;

  public final AppCompatTextView title;

  public NoNetworkBinding(View rootView, AppCompatTextView goToSetting, ProgressBar progressBar,
      AppCompatTextView retry, Space space, AppCompatTextView title) {
    this.rootView = rootView;
    this.goToSetting = goToSetting;
    this.progressBar = progressBar;
    this.retry = retry;
    this.space = space;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument form in the error view binding, there is no attach flag; the views
   * are always added to parent, which must be non-null.
   */
  public static NoNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_no_network, parent);
    return bind(parent);
  }

  public static NoNetworkBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_setting;
      AppCompatTextView goToSetting = ViewBindings.findChildViewById(rootView, id);
      if (goToSetting == null) {
        break missingId;
      }

      // Order matters for error reporting: go_to_setting, progress_bar, retry, space, then
      // tv_title.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry;
      AppCompatTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NoNetworkBinding(rootView, goToSetting, progressBar, retry, space, title);
    }
    // For example, a root lacking only progress_bar throws with progress_bar's resource name,
    // since id was set just before that failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
