/*
 * Inflates or binds group_recommend and checks that its six required views are present. Both
 * inflate overloads lead to bind. bind finds each id under the root, fails with the missing id's
 * resource name, and casts the found views into the final fields in a fixed order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.search.R;

/** Binding for group_recommend: the title bar, the hint, the group list and the no-group button. */
public final class GroupRecommendBinding implements ViewBinding {
  /**
   * The layout's root, kept as the LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView manageView;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cancelView;

  /**
   * Private; bind is the only place a binding is built, after every view has been found.
   */
  private GroupRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView,
      @NonNull TextView manageView, @NonNull ImageView hintImage,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.manageView = manageView;
    this.hintImage = hintImage;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching happens in the next step so the
    // binding still receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.group_recommend, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRecommendBinding bind(@NonNull View rootView) {
    // The order of these ids fixes the indexes used in the casts at the end: index 0 is close_view
    // and index 5 is cancel_view. Reordering one list without the other casts the wrong views.
    int[] ids = {R.id.close_view, R.id.manage_view, R.id.hint_image, R.id.recycler_view,
        R.id.progress_bar, R.id.cancel_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the root's children and their subtrees, but not the root itself.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The message names the resource, for example "Missing required view with ID:
        // pkg:id/hint_image", so a layout edit that drops a view fails at bind time instead of
        // later.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast throws ClassCastException if a view in the layout changes type.
    return new GroupRecommendBinding((LinearLayout) rootView, (ImageView) views[0],
        (TextView) views[1], (ImageView) views[2], (RecyclerView) views[3],
        (ProgressBar) views[4], (TextView) views[5]);
  }
}
