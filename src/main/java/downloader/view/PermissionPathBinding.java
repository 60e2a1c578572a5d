/*
 * Binds a layout, whose root is kept as a plain View, to final references for ten descendants.
 * They are a ConstraintLayout, a ConstraintLayout Group, an AppCompatImageView, a LinearLayout and
 * six TextViews. bind searches for each ID under the root in a fixed order and constructs the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing ID. The root is never cast, so its own type is not checked; only the ten lookups
 * beneath it must succeed.
 */
package downloader.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class PermissionPathBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clPermission;

  /**
   * Typed as androidx Group, so the group_permission lookup casts to that class, and a view of
   * another class with this ID throws ClassCastException.
   */
  @NonNull
  public final Group groupPermission;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvAvailableSize;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPathName;

  @NonNull
  public final TextView tvPermissionBtn;

  @NonNull
  public final TextView tvPermissionTips;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Parameter order mirrors bind's lookup order. Six consecutive TextView parameters mean a
   * swapped argument still compiles, so direct callers must keep this order.
   */
  public PermissionPathBinding(@NonNull View rootView, @NonNull ConstraintLayout clPermission,
      @NonNull Group groupPermission, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llContent, @NonNull TextView tvAvailableSize, @NonNull TextView tvChange,
      @NonNull TextView tvPathName, @NonNull TextView tvPermissionBtn,
      @NonNull TextView tvPermissionTips, @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.clPermission = clPermission;
    this.groupPermission = groupPermission;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tvAvailableSize = tvAvailableSize;
    this.tvChange = tvChange;
    this.tvPathName = tvPathName;
    this.tvPermissionBtn = tvPermissionBtn;
    this.tvPermissionTips = tvPermissionTips;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPathBinding bind(@NonNull View rootView) {
    // The last ID attempted; each step sets it before searching so the error path reports the
    // right resource.
    int id;
    missingId: {
      id = R.id.cl_permission;
      ConstraintLayout clPermission = ViewBindings.findChildViewById(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      id = R.id.group_permission;
      Group groupPermission = ViewBindings.findChildViewById(rootView, id);
      if (groupPermission == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_available_size;
      TextView tvAvailableSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSize == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_path_name;
      TextView tvPathName = ViewBindings.findChildViewById(rootView, id);
      if (tvPathName == null) {
        break missingId;
      }

      id = R.id.tv_permission_btn;
      TextView tvPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBtn == null) {
        break missingId;
      }

      id = R.id.tv_permission_tips;
      TextView tvPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTips == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // rootView is passed through uncast, unlike the bindings here whose bind requires a
      // ConstraintLayout root.
      return new PermissionPathBinding(rootView, clPermission, groupPermission, ivIcon, llContent,
          tvAvailableSize, tvChange, tvPathName, tvPermissionBtn, tvPermissionTips,
          tvPermissionTitle);
    }
    // Example: if cl_permission, group_permission and iv_icon resolve but ll_content does not, the
    // message names ll_content, and the six TextView lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
