/*
 * Inflates activity_download_series_list and keeps its LinearLayout root with the
 * ContentTitleLayout and the FrameLayout container found under it. Instances come only from
 * inflate, as the constructor is private.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;
import com.tn.lib.view.ContentTitleLayout;

/** Views of activity_download_series_list: the title and the panel's container. */
public final class DownloadSeriesListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ContentTitleLayout titleLayout;

  @NonNull
  public final FrameLayout container;

  private DownloadSeriesListBinding(@NonNull LinearLayout root, @NonNull ContentTitleLayout titleLayout,
      @NonNull FrameLayout container) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller adds getRoot() to a window or container
    // itself. The layout_ attributes on the root element are not applied by this inflation.
    View root = inflater.inflate(R.layout.activity_download_series_list, null, false);
    // The cast needs a LinearLayout root element, and the two lookups take their types from the
    // constructor's parameters.
    return new DownloadSeriesListBinding((LinearLayout) root, root.findViewById(R.id.titleLayout),
        root.findViewById(R.id.container));
  }
}
