/*
 * Inflates activity_short_tv_all_play_record and exposes its root FrameLayout as flContainer,
 * which getRoot also returns.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** activity_short_tv_all_play_record: the container of the all-records page. */
public final class ShortTvAllPlayRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout flContainer;

  private ShortTvAllPlayRecordBinding(@NonNull FrameLayout flContainer) {
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return flContainer;
  }

  @NonNull
  public static ShortTvAllPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller places the root. A root element
    // that is not a FrameLayout makes the cast throw.
    return new ShortTvAllPlayRecordBinding((FrameLayout) inflater.inflate(R.layout.activity_short_tv_all_play_record, null, false));
  }
}
