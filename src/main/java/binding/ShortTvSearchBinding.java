/*
 * Wraps short_tv_search: the LinearLayout root and six required children. These are the back and
 * clear icons, the search field, the search icon and text, and the result list. inflate inflates
 * without attaching and adds the root to the parent itself when asked. bind then resolves every
 * child or throws, so a built binding has all fields set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.search.R;

/** Binding for short_tv_search: the search bar above the result list; every view is required. */
public final class ShortTvSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final RecyclerView rvList;

  private ShortTvSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull TextView tvSearch, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.tvSearch = tvSearch;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortTvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which bind needs.
    // The parent still supplies layout params. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.short_tv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortTvSearchBinding bind(@NonNull View rootView) {
    // The order of the ids fixes the casts below: index 0 is ivBack, 1 is etSearch, and so on up
    // to 5 for rvList. Reordering this array without the casts breaks them.
    int[] ids = {R.id.ivBack, R.id.etSearch, R.id.ivClear, R.id.ivSearch, R.id.tvSearch, R.id.rvList};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first missing id ends the loop, and its full resource name goes into the message.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ShortTvSearchBinding((LinearLayout) rootView, (ImageView) views[0],
        (EditText) views[1], (ImageView) views[2], (ImageView) views[3], (TextView) views[4],
        (RecyclerView) views[5]);
  }
}
