/*
 * Abstract data binding for the activity_trending layout, exposing its FrameLayout container.
 * TrendingBindingImpl extends it and fills in the view lookups.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.transsion.home.R;

public abstract class ActivityTrendingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public ActivityTrendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered with DataBindingUtil when the caller gives
    // none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned binding's root is detached until
    // the caller adds it.
    return ViewDataBinding.<ActivityTrendingBinding>inflateInternal(inflater, R.layout.activity_trending, null, false, component);
  }
}
