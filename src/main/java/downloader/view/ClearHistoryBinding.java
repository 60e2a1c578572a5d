/*
 * Binds an already inflated view to its confirm and cancel text views, found by id under the root
 * that bind receives.
 */
package downloader.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** download_clear_history_dialog_layout: the confirm and cancel buttons of the clear-history sheet. */
public final class ClearHistoryBinding implements ViewBinding {
  @NonNull
  public final View root;

  @Nullable
  public final TextView tvConfirm;

  @Nullable
  public final TextView btnCancel;

  private ClearHistoryBinding(@NonNull View root, @Nullable TextView tvConfirm, @Nullable TextView btnCancel) {
    this.root = root;
    this.tvConfirm = tvConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ClearHistoryBinding bind(@NonNull View rootView) {
    // Nothing is inflated or attached here; the binding only keeps references into the given tree.
    return new ClearHistoryBinding(rootView, rootView.findViewById(R.id.tvConfirm), rootView.findViewById(R.id.btnCancel));
  }
}
