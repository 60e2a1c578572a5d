/*
 * Holds item_short_tv_banner's root and its three required children: the cover, the text and the
 * play mark. bind looks each one up by id under the root and throws if any is missing, so every
 * field of a built binding is non-null.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

/**
 * Binding of item_short_tv_banner: one discover banner (cover, text, play mark).
 */
public final class ShortTvTagItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Private, so instances come only from bind, after the null check.
   */
  private ShortTvTagItemBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvContent, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvTagItemBinding bind(@NonNull View rootView) {
    ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.ivCover);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
    // All three views are checked together, so the message names the layout but not which view was
    // absent.
    if (ivCover == null || tvContent == null || ivPlay == null) {
      throw new NullPointerException("Missing required view in item_short_tv_banner");
    }
    return new ShortTvTagItemBinding(rootView, ivCover, tvContent, ivPlay);
  }
}
