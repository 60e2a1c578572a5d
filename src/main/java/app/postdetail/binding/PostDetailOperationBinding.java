/*
 * Binds the action bar of a post detail view: comment, download, like and share icons, text for
 * comments and likes, and four plain views, one per action. An action's icon, text and plain view
 * are separate fields, so a caller wires up whichever ones it needs; the binding only finds them.
 * inflate never lets the inflater attach, adds the view to the parent only on request, and then
 * bind checks ten ids in field order, throwing on the first that is absent.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;

public final class PostDetailOperationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivComment;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Only comment and like have text views here; download and share are represented by an icon and
   * a plain view alone.
   */
  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvLike;

  /**
   * The four view fields are typed as plain View, so the layout may use any view class for these
   * ids. The binding offers no text or image access through them.
   */
  @NonNull
  public final View viewComment;

  @NonNull
  public final View viewDownload;

  @NonNull
  public final View viewLike;

  @NonNull
  public final View viewShare;

  public PostDetailOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivComment, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvLike,
      @NonNull View viewComment, @NonNull View viewDownload, @NonNull View viewLike,
      @NonNull View viewShare) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivDownload = ivDownload;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.viewComment = viewComment;
    this.viewDownload = viewDownload;
    this.viewLike = viewLike;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the addView below does it instead. That call
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_post_detail_operation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailOperationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookups follow field order. For example, if ivShare and viewShare are both missing, the
    // message names ivShare, because it is checked fourth and viewShare tenth.
    missingId: {
      id = R.id.ivComment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvComment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLike;
      AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.viewComment;
      View viewComment = ViewBindings.findChildViewById(rootView, id);
      if (viewComment == null) {
        break missingId;
      }

      id = R.id.viewDownload;
      View viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.viewLike;
      View viewLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLike == null) {
        break missingId;
      }

      id = R.id.viewShare;
      View viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type raises
      // ClassCastException only after all ten ids are found.
      return new PostDetailOperationBinding((ConstraintLayout) rootView, ivComment, ivDownload,
          ivLike, ivShare, tvComment, tvLike, viewComment, viewDownload, viewLike, viewShare);
    }
    // The message is "Missing required view with ID: " followed by the resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
