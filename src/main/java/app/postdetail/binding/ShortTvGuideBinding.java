/*
 * Binds a guide overlay made of two arrow images, an episode label, its background view and a list
 * image, each held as a typed field. The root is kept as a plain View with no cast, so bind
 * accepts a root of any view class. It requires only the five children, looked up in field order,
 * and throws with the id of the first one absent.
 */
package app.postdetail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.transsion.postdetail.R;

public final class ShortTvGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivShortTvGuideArrow1;

  @NonNull
  public final AppCompatImageView ivShortTvGuideArrow2;

  @NonNull
  public final BLTextView tvShortTvGuideEp;

  @NonNull
  public final BLView tvShortTvGuideEpBg;

  @NonNull
  public final BLImageView tvShortTvGuideList;

  public ShortTvGuideBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivShortTvGuideArrow1,
      @NonNull AppCompatImageView ivShortTvGuideArrow2, @NonNull BLTextView tvShortTvGuideEp,
      @NonNull BLView tvShortTvGuideEpBg, @NonNull BLImageView tvShortTvGuideList) {
    this.rootView = rootView;
    this.ivShortTvGuideArrow1 = ivShortTvGuideArrow1;
    this.ivShortTvGuideArrow2 = ivShortTvGuideArrow2;
    this.tvShortTvGuideEp = tvShortTvGuideEp;
    this.tvShortTvGuideEpBg = tvShortTvGuideEpBg;
    this.tvShortTvGuideList = tvShortTvGuideList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortTvGuideBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it names the view that was not found. For
    // example, it is R.id.tv_short_tv_guide_ep when both arrows exist but the episode label does
    // not.
    int id;
    missingId: {
      id = R.id.iv_short_tv_guide_arrow_1;
      AppCompatImageView ivShortTvGuideArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShortTvGuideArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_short_tv_guide_arrow_2;
      AppCompatImageView ivShortTvGuideArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShortTvGuideArrow2 == null) {
        break missingId;
      }

      id = R.id.tv_short_tv_guide_ep;
      BLTextView tvShortTvGuideEp = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTvGuideEp == null) {
        break missingId;
      }

      id = R.id.tv_short_tv_guide_ep_bg;
      BLView tvShortTvGuideEpBg = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTvGuideEpBg == null) {
        break missingId;
      }

      id = R.id.tv_short_tv_guide_list;
      BLImageView tvShortTvGuideList = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTvGuideList == null) {
        break missingId;
      }

      // No cast is applied, so getRoot later returns exactly the view that bind received, whatever
      // its class.
      return new ShortTvGuideBinding(rootView, ivShortTvGuideArrow1, ivShortTvGuideArrow2, tvShortTvGuideEp, tvShortTvGuideEpBg, tvShortTvGuideList);
    }
    // Runs only after a failed lookup; the id left from the last assignment becomes readable text
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
