/*
 * Collects the five views of the no-connection layout: settings and retry texts, an icon, a title
 * layout and a title text. inflate places the layout's views inside the caller's parent and binds
 * from that parent, so getRoot returns the container passed in, not a view from the layout. bind
 * can also run on its own against any view holding these children. The first id not found aborts
 * with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.view.ContentTitleLayout;
import com.tn.lib.widget.R;
import com.tn.lib.widget.TnTextView;

public final class NoConnectionBinding implements ViewBinding {
  public final View rootView;

  public final TnTextView goToSetting;

  public final AppCompatImageView noConnectionIcon;

  public final ContentTitleLayout titleLayout;

  public final TnTextView noConnectionTitle;

  public final TnTextView retry;

  public NoConnectionBinding(View rootView, TnTextView goToSetting,
      AppCompatImageView noConnectionIcon, ContentTitleLayout titleLayout, TnTextView noConnectionTitle,
      TnTextView retry) {
    this.rootView = rootView;
    this.goToSetting = goToSetting;
    this.noConnectionIcon = noConnectionIcon;
    this.titleLayout = titleLayout;
    this.noConnectionTitle = noConnectionTitle;
    this.retry = retry;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static NoConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent fails fast here, because the inflated views must sit inside parent for the
    // lookups in bind to reach them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent. Since bind then searches all of parent, a view
    // elsewhere in parent with one of these ids may be picked up instead.
    inflater.inflate(R.layout.view_no_connection, parent);
    return bind(parent);
  }

  public static NoConnectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_setting;
      TnTextView goToSetting = ViewBindings.findChildViewById(rootView, id);
      if (goToSetting == null) {
        break missingId;
      }

      id = R.id.iv_no_connection;
      AppCompatImageView noConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionIcon == null) {
        break missingId;
      }

      // As in the other lookups, the type is taken from the assignment target; a view with this id
      // but another class would fail with ClassCastException rather than the missing-id error.
      id = R.id.ll_title;
      ContentTitleLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.no_connection_title;
      TnTextView noConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTitle == null) {
        break missingId;
      }

      id = R.id.retry;
      TnTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new NoConnectionBinding(rootView, goToSetting, noConnectionIcon, titleLayout,
          noConnectionTitle, retry);
    }
    // Only the first missing id is reported; later ids are never checked once one lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
