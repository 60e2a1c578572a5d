/*
 * Holds typed references to the views of a no-network layout: two text buttons, a spacer and a
 * title. Unlike a detached inflate, inflate here requires a parent and inflates the layout
 * straight into it. It then binds that same parent, so the parent becomes the binding's root. bind
 * searches the root for the four ids in order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.postdetail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.transsion.postdetail.R;

public final class ImmVideoNotNetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BLTextView goToSetting;

  @NonNull
  public final Space guideline;

  @NonNull
  public final BLTextView retry;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ImmVideoNotNetBinding(@NonNull View rootView, @NonNull BLTextView goToSetting,
      @NonNull Space guideline, @NonNull BLTextView retry, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.goToSetting = goToSetting;
    this.guideline = guideline;
    this.retry = retry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImmVideoNotNetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before anything is inflated, with the argument name as the message, because the parent
    // is also the view the binding is built on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null, so
    // no separate addView step is needed before binding.
    inflater.inflate(R.layout.view_imm_video_not_net, parent);
    return bind(parent);
  }

  @NonNull
  public static ImmVideoNotNetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.go_to_setting;
      BLTextView goToSetting = ViewBindings.findChildViewById(rootView, id);
      if (goToSetting == null) {
        break missingId;
      }

      id = R.id.guideline;
      Space guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.retry;
      BLTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ImmVideoNotNetBinding(rootView, goToSetting, guideline, retry, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
