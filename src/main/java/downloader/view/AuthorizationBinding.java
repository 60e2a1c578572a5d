/*
 * Binds an already inflated view: bind looks up the back and allow buttons by id under the given
 * root and keeps all three references.
 */
package downloader.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** dialog_request_authorization: the back and allow buttons of the battery-optimisation sheet. */
public final class AuthorizationBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnAllow;

  private AuthorizationBinding(@NonNull View root, @NonNull TextView btnBack, @NonNull TextView btnAllow) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnAllow = btnAllow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AuthorizationBinding bind(@NonNull View rootView) {
    // The caller inflates and owns the view, and bind only searches it. The root may be any View
    // type.
    return new AuthorizationBinding(rootView, rootView.findViewById(R.id.btnBack), rootView.findViewById(R.id.btnAllow));
  }
}
