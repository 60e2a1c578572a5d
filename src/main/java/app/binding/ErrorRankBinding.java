/*
 * Binds a ConstraintLayout error view that holds an icon and a title text. inflate builds the
 * layout, optionally adds it to the parent, and then hands the new root to bind. bind looks up
 * both children and fails with the missing id's name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tn.lib.widget.R;
import com.tn.lib.widget.TnTextView;

public final class ErrorRankBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView icon;

  public final TnTextView noConnectionTitle;

  public ErrorRankBinding(ConstraintLayout rootView, AppCompatImageView icon,
      TnTextView noConnectionTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.noConnectionTitle = noConnectionTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to create matching layout params. It
    // returns the layout's own root rather than parent, so bind below receives the
    // ConstraintLayout itself.
    View root = inflater.inflate(R.layout.view_error_rank, parent, false);
    if (attachToParent) {
      // Adding the view here keeps the returned root as the layout. parent must be non-null when
      // attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorRankBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_no_connection;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_connection_title;
      TnTextView noConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws after both children were
      // already found.
      return new ErrorRankBinding((ConstraintLayout) rootView, icon, noConnectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
