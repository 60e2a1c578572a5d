/*
 * Binds a view whose root is a LinearLayout. bind casts the root, and the constructor looks up the
 * ad slot, the close button, the two text actions and the tips message by id. Only the binding
 * reads rootView directly; callers reach it through getRoot.
 */
package downloader.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** downloading_tips_dialog_fragment_layout: the downloaded-item tips sheet with its ad slot. */
public final class DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNovel;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvTipsMsg;

  /**
   * Each findViewById searches the whole tree under rootView once, here at construction.
   */
  private DialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.adLayout = rootView.findViewById(R.id.adLayout);
    this.adContainer = rootView.findViewById(R.id.adContainer);
    this.ivClose = rootView.findViewById(R.id.ivClose);
    this.tvNovel = rootView.findViewById(R.id.tvNovel);
    this.tvPlay = rootView.findViewById(R.id.tvPlay);
    this.tvTipsMsg = rootView.findViewById(R.id.tvTipsMsg);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when rootView is not a LinearLayout, before any lookup runs.
    return new DialogBinding((LinearLayout) rootView);
  }
}
