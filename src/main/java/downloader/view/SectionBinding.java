/*
 * Binds a layout, with its root kept as a plain View, to final references for two
 * AppCompatImageViews, a RecyclerView, a TextView and a Space. bind searches under the root for
 * iv_more, iv_title_icon, recycler_view, tv_title and v_bottom_space in that order. It returns a
 * binding only when all five exist; otherwise it throws naming the first missing ID.
 */
package downloader.view;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galviza.downloader.R;

public final class SectionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTitleIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as android.widget.Space, so the v_bottom_space lookup throws ClassCastException if that
   * ID belongs to a view of another class.
   */
  @NonNull
  public final Space vBottomSpace;

  public SectionBinding(@NonNull View rootView, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivTitleIcon, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle, @NonNull Space vBottomSpace) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivTitleIcon = ivTitleIcon;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.vBottomSpace = vBottomSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      AppCompatImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_space;
      Space vBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpace == null) {
        break missingId;
      }

      // No root cast is needed, because the rootView field and getRoot both use plain View.
      return new SectionBinding(rootView, ivMore, ivTitleIcon, recyclerView, tvTitle, vBottomSpace);
    }
    // For example, with iv_more missing, id still equals R.id.iv_more, so the message names it
    // even if the other four are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
