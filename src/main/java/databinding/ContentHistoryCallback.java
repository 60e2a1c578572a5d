/*
 * Inflates fragment_short_tv_my_list and keeps its FrameLayout root with the refresh layout, the
 * list and the loading view. Each view is found once, in inflate, and handed to the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** Views of fragment_short_tv_my_list: the pull-to-refresh list of My List and its loading view. */
public final class ContentHistoryCallback implements ViewBinding {
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View viewLoading;

  /**
   * Private, so inflate is the only way a binding is built.
   */
  private ContentHistoryCallback(@NonNull FrameLayout flRoot, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView rvList, @NonNull View viewLoading) {
    this.flRoot = flRoot;
    this.swipeRefresh = swipeRefresh;
    this.rvList = rvList;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrowed to FrameLayout so callers get that type without a cast.
    return flRoot;
  }

  @NonNull
  public static ContentHistoryCallback inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes are not applied until the caller
    // adds it somewhere.
    View root = inflater.inflate(R.layout.fragment_short_tv_my_list, null, false);
    // The cast fails with ClassCastException if the layout's root stops being a FrameLayout.
    return new ContentHistoryCallback((FrameLayout) root, root.findViewById(R.id.swipeRefresh),
        root.findViewById(R.id.rvList), root.findViewById(R.id.viewLoading));
  }
}
