/*
 * Gives typed access to the children of a view tree that is already inflated. bind looks up
 * fifteen required child ids in a fixed order and, only when every one is present, passes them
 * with the root to the constructor, which keeps them in final fields. There is no inflate method,
 * so the caller inflates or includes the layout elsewhere and passes its root in; that root may be
 * any View class.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class PostDetailBottomBinding implements ViewBinding {
  /**
   * Held as a plain View and returned unchanged by getRoot; bind never casts the root here.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final FrameLayout adContainerP;

  @NonNull
  public final FrameLayout adContainerTop;

  /**
   * The three adLine fields are typed as plain View, so anything beyond View methods needs a cast
   * by the caller.
   */
  @NonNull
  public final View adLine1;

  @NonNull
  public final View adLine2;

  @NonNull
  public final View adLine3;

  @NonNull
  public final FrameLayout flDownloadTips;

  @NonNull
  public final FrameLayout flEpBar;

  @NonNull
  public final AppCompatImageView ivEp;

  @NonNull
  public final RecyclerView recyclerViewEp;

  @NonNull
  public final TextView tvDownloadBtn;

  @NonNull
  public final TextView tvDownloadTips;

  @NonNull
  public final TextView tvEpTitle;

  @NonNull
  public final AppCompatTextView tvForyouTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public PostDetailBottomBinding(@NonNull View rootView,
      @NonNull FrameLayout adContainerBottom, @NonNull FrameLayout adContainerP,
      @NonNull FrameLayout adContainerTop, @NonNull View adLine1, @NonNull View adLine2,
      @NonNull View adLine3, @NonNull FrameLayout flDownloadTips, @NonNull FrameLayout flEpBar,
      @NonNull AppCompatImageView ivEp, @NonNull RecyclerView recyclerViewEp,
      @NonNull TextView tvDownloadBtn, @NonNull TextView tvDownloadTips,
      @NonNull TextView tvEpTitle, @NonNull AppCompatTextView tvForyouTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainerBottom = adContainerBottom;
    this.adContainerP = adContainerP;
    this.adContainerTop = adContainerTop;
    this.adLine1 = adLine1;
    this.adLine2 = adLine2;
    this.adLine3 = adLine3;
    this.flDownloadTips = flDownloadTips;
    this.flEpBar = flEpBar;
    this.ivEp = ivEp;
    this.recyclerViewEp = recyclerViewEp;
    this.tvDownloadBtn = tvDownloadBtn;
    this.tvDownloadTips = tvDownloadTips;
    this.tvEpTitle = tvEpTitle;
    this.tvForyouTitle = tvForyouTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBottomBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing id is reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code.
    // Because id is set just before each lookup, after a break it always names the view that was
    // not found.
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.adContainerBottom;
      // findChildViewById takes its return type from the variable, so a view that has this id but
      // is of another class fails with ClassCastException here, not with the missing-id error.
      FrameLayout adContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (adContainerBottom == null) {
        break missingId;
      }

      id = R.id.adContainerP;
      FrameLayout adContainerP = ViewBindings.findChildViewById(rootView, id);
      if (adContainerP == null) {
        break missingId;
      }

      id = R.id.adContainerTop;
      FrameLayout adContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (adContainerTop == null) {
        break missingId;
      }

      id = R.id.adLine1;
      View adLine1 = ViewBindings.findChildViewById(rootView, id);
      if (adLine1 == null) {
        break missingId;
      }

      id = R.id.adLine2;
      View adLine2 = ViewBindings.findChildViewById(rootView, id);
      if (adLine2 == null) {
        break missingId;
      }

      id = R.id.adLine3;
      View adLine3 = ViewBindings.findChildViewById(rootView, id);
      if (adLine3 == null) {
        break missingId;
      }

      id = R.id.fl_download_tips;
      FrameLayout flDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadTips == null) {
        break missingId;
      }

      id = R.id.fl_ep_bar;
      FrameLayout flEpBar = ViewBindings.findChildViewById(rootView, id);
      if (flEpBar == null) {
        break missingId;
      }

      id = R.id.iv_ep;
      AppCompatImageView ivEp = ViewBindings.findChildViewById(rootView, id);
      if (ivEp == null) {
        break missingId;
      }

      id = R.id.recycler_view_ep;
      RecyclerView recyclerViewEp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEp == null) {
        break missingId;
      }

      id = R.id.tv_download_btn;
      TextView tvDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadBtn == null) {
        break missingId;
      }

      id = R.id.tv_download_tips;
      TextView tvDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTips == null) {
        break missingId;
      }

      id = R.id.tv_ep_title;
      TextView tvEpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpTitle == null) {
        break missingId;
      }

      id = R.id.tv_foryou_title;
      AppCompatTextView tvForyouTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvForyouTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. Several parameters share a type, so the
      // arguments must stay in the constructor's order; a swap would still compile.
      return new PostDetailBottomBinding(rootView, adContainerBottom, adContainerP, adContainerTop,
          adLine1, adLine2, adLine3, flDownloadTips, flEpBar, ivEp, recyclerViewEp, tvDownloadBtn,
          tvDownloadTips, tvEpTitle, tvForyouTitle, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, a
    // missing adLine2 leaves id equal to R.id.adLine2, and the message ends with that full name.
    // No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
