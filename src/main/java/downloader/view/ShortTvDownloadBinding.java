/*
 * Inflates fragment_download_re_detector_short_tv and checks that its loading cover, RecyclerView
 * and play label exist before building the binding. ViewBindings.findChildViewById looks among the
 * root's descendants, not the root itself. inflate turns any missing view into an immediate
 * NullPointerException, so a built binding holds all three views.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

/** Binds fragment_download_re_detector_short_tv: the short TV episode grid, its play label and loading cover. */
public final class ShortTvDownloadBinding implements ViewBinding {
  @NonNull public final FrameLayout root;
  @NonNull public final FrameLayout flLoading;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final AppCompatTextView tvPlay;

  private ShortTvDownloadBinding(@NonNull FrameLayout root, @NonNull FrameLayout flLoading,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvPlay) {
    this.root = root;
    this.flLoading = flLoading;
    this.recyclerView = recyclerView;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShortTvDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_download_re_detector_short_tv, null, false);
    FrameLayout flLoading = ViewBindings.findChildViewById(rootView, R.id.fl_loading);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    AppCompatTextView tvPlay = ViewBindings.findChildViewById(rootView, R.id.tv_play);
    // One message covers all three lookups and does not say which id was missing.
    if (flLoading == null || recyclerView == null || tvPlay == null) {
      throw new NullPointerException("Missing required view in fragment_download_re_detector_short_tv");
    }
    // The root cast runs last, so a missing child is reported before a wrong root type.
    return new ShortTvDownloadBinding((FrameLayout) rootView, flLoading, recyclerView, tvPlay);
  }
}
