/*
 * Turns an inflated tree whose root is a ConstraintLayout into typed references to its button,
 * close icon, images, text and divider views. bind finds each required child by ID, reuses the
 * root itself as the content layout, and builds the binding only when all lookups succeed. The
 * first missing ID stops the search and is named in a NullPointerException. The constructor only
 * stores its arguments, and getRoot returns the root with its ConstraintLayout type.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.transsion.postdetail.R;

public final class AutoUnlockDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return that type instead of a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnUnlock;

  /**
   * When built by bind this holds the very same object as rootView; it is not a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout flAuto;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ShapeableImageView ivGetMoreBg;

  @NonNull
  public final AppCompatTextView tvAutoUnlock;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvGetMore;

  @NonNull
  public final AppCompatTextView tvGetMoreTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWarming;

  @NonNull
  public final AppCompatTextView tvYourBalance;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Stores arguments unchecked; many parameters share the AppCompatTextView type, so a misordered
   * call still compiles and mixes up the text views.
   */
  public AutoUnlockDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnUnlock,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout flAuto,
      @NonNull AppCompatImageView ivClose, @NonNull ShapeableImageView ivGetMoreBg,
      @NonNull AppCompatTextView tvAutoUnlock, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvGetMore, @NonNull AppCompatTextView tvGetMoreTips,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWarming,
      @NonNull AppCompatTextView tvYourBalance, @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.contentLayout = contentLayout;
    this.flAuto = flAuto;
    this.ivClose = ivClose;
    this.ivGetMoreBg = ivGetMoreBg;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvCoin = tvCoin;
    this.tvGetMore = tvGetMore;
    this.tvGetMoreTips = tvGetMoreTips;
    this.tvTitle = tvTitle;
    this.tvWarming = tvWarming;
    this.tvYourBalance = tvYourBalance;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUnlockDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id still set to the ID just tried, and the
    // constructor is never called.
    missingId: {
      id = R.id.btn_unlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // No search is done for the content layout: the root is cast directly, so a root of another
      // class throws ClassCastException here. Because this comes after the btn_unlock check, a
      // tree missing btn_unlock reports that NullPointerException first, whatever the root's
      // class.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.fl_auto;
      FrameLayout flAuto = ViewBindings.findChildViewById(rootView, id);
      if (flAuto == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_get_more_bg;
      ShapeableImageView ivGetMoreBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGetMoreBg == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      AppCompatTextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_get_more;
      AppCompatTextView tvGetMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMore == null) {
        break missingId;
      }

      id = R.id.tv_get_more_tips;
      AppCompatTextView tvGetMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGetMoreTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warming;
      AppCompatTextView tvWarming = ViewBindings.findChildViewById(rootView, id);
      if (tvWarming == null) {
        break missingId;
      }

      id = R.id.tv_your_balance;
      AppCompatTextView tvYourBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvYourBalance == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Lookups run alphabetically by ID name, so view_line is tried before view_line2; with both
      // missing, only view_line is named.
      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Casting rootView again passes the same object as both rootView and contentLayout.
      return new AutoUnlockDialogBinding((ConstraintLayout) rootView, btnUnlock, contentLayout,
          flAuto, ivClose, ivGetMoreBg, tvAutoUnlock, tvCoin, tvGetMore, tvGetMoreTips, tvTitle,
          tvWarming, tvYourBalance, viewLine, viewLine2);
    }
    // getResourceName converts the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
