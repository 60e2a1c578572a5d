/*
 * Binds a ConstraintLayout-rooted layout to final references for an AppCompatImageView and two
 * AppCompatTextView children. bind finds iv_allow_access, tv_allow_access and tv_go_to_setting
 * under the root in that order. It builds the binding once all three exist and otherwise throws
 * naming the first missing ID.
 */
package downloader.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class PermissionAccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivAllowAccess;

  @NonNull
  public final AppCompatTextView tvAllowAccess;

  @NonNull
  public final AppCompatTextView tvGoToSetting;

  public PermissionAccessBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivAllowAccess, @NonNull AppCompatTextView tvAllowAccess,
      @NonNull AppCompatTextView tvGoToSetting) {
    this.root = root;
    this.ivAllowAccess = ivAllowAccess;
    this.tvAllowAccess = tvAllowAccess;
    this.tvGoToSetting = tvGoToSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionAccessBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so the throw below can name it after any break.
    int id;
    missingId: {
      id = R.id.iv_allow_access;
      AppCompatImageView ivAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (ivAllowAccess == null) {
        break missingId;
      }

      id = R.id.tv_allow_access;
      AppCompatTextView tvAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAccess == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting;
      AppCompatTextView tvGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSetting == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied last; a different root type throws ClassCastException
      // even when all children are present.
      return new PermissionAccessBinding((ConstraintLayout) rootView, ivAllowAccess, tvAllowAccess,
          tvGoToSetting);
    }
    // For example, with iv_allow_access found and tv_allow_access missing, the second check breaks
    // and tv_go_to_setting is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
