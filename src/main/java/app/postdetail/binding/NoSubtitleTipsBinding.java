/*
 * Binds a subtitle tips layout rooted at a ConstraintLayout: a keyword field with a clear control,
 * a search icon, a select row with its icon, and download and tips labels. Callers either inflate,
 * which creates the view unattached and then binds it, or call bind on a view they already hold.
 * bind looks up six ids in a fixed order and stops at the first one that is absent. For example,
 * if both et_search_keyword and tv_tips are absent, the message names only et_search_keyword.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.baseui.widget.EditTextWithClear;
import com.transsion.postdetail.R;

public final class NoSubtitleTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithClear etSearchKeyword;

  @NonNull
  public final AppCompatImageView ivSearchKeyword;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayoutCompat llSelect;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvTips;

  public NoSubtitleTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithClear etSearchKeyword, @NonNull AppCompatImageView ivSearchKeyword,
      @NonNull ImageView ivSelect, @NonNull LinearLayoutCompat llSelect,
      @NonNull TextView tvDownload, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.etSearchKeyword = etSearchKeyword;
    this.ivSearchKeyword = ivSearchKeyword;
    this.ivSelect = ivSelect;
    this.llSelect = llSelect;
    this.tvDownload = tvDownload;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSubtitleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSubtitleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does. A null parent combined with
    // attachToParent true fails on that call.
    View root = inflater.inflate(R.layout.fragment_no_subtitle_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSubtitleTipsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below. At that
    // point id still holds the value that was being searched for.
    missingId: {
      id = R.id.et_search_keyword;
      EditTextWithClear etSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKeyword == null) {
        break missingId;
      }

      id = R.id.iv_search_keyword;
      AppCompatImageView ivSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchKeyword == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayoutCompat llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups succeed. A root of another
      // type therefore throws ClassCastException here instead of the missing-view error.
      return new NoSubtitleTipsBinding((ConstraintLayout) rootView, etSearchKeyword,
          ivSearchKeyword, ivSelect, llSelect, tvDownload, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
