/*
 * Binds the activity_prefer_select layout: a ConstraintLayout root holding a FragmentContainerView
 * with id container. inflate builds the tree and hands it to bind. bind looks the container up and
 * either returns the binding or throws a NullPointerException that names the missing id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class ActivityPreferSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  public ActivityPreferSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent only supplies layout params. It is then
    // added by hand when requested; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prefer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferSelectBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found, for the error message
    int id;
    // The labelled block works as a jump target. A failed lookup breaks out to the error path
    // below, and success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      return new ActivityPreferSelectBinding((ConstraintLayout) rootView, container);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
