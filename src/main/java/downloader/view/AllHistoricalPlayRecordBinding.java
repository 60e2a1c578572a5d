/*
 * Wraps the inflated activity_all_historical_play_record layout, whose root is itself the one
 * FrameLayout the binding exposes, so historicalRoot and getRoot return the same view.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** activity_all_historical_play_record: the container of the all-history page. */
public final class AllHistoricalPlayRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout historicalRoot;

  private AllHistoricalPlayRecordBinding(@NonNull FrameLayout historicalRoot) {
    this.historicalRoot = historicalRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return historicalRoot;
  }

  @NonNull
  public static AllHistoricalPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached. The cast throws ClassCastException if the
    // layout's root element is not a FrameLayout.
    return new AllHistoricalPlayRecordBinding((FrameLayout) inflater.inflate(R.layout.activity_all_historical_play_record, null, false));
  }
}
