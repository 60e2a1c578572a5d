/*
 * Binds an already inflated transfer-guide view: bind finds the close ImageView and the countdown
 * ProgressBar by id under the given root and keeps them with it.
 */
package downloader.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** layout_download_dialog_transfer_guide: the close button and the countdown bar of the transfer guide. */
public final class TransferGuideBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ProgressBar progressCountdown;

  private TransferGuideBinding(@NonNull View root, @NonNull ImageView btnClose, @NonNull ProgressBar progressCountdown) {
    this.root = root;
    this.btnClose = btnClose;
    this.progressCountdown = progressCountdown;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TransferGuideBinding bind(@NonNull View rootView) {
    // The root can be any View and is kept as given. The two lookups take their types from the
    // constructor's parameters, so a view of another class throws ClassCastException here.
    return new TransferGuideBinding(rootView, rootView.findViewById(R.id.btnClose), rootView.findViewById(R.id.progressCountdown));
  }
}
