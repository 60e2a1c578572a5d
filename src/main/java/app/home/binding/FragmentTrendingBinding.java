/*
 * Declares the data-binding base type for the trending screen. It exposes seven views as final
 * fields and offers inflate methods that go through the data binding runtime instead of a plain
 * LayoutInflater. FragmentTrendingBindingImpl supplies the concrete construction by mapping view
 * ids onto this constructor's arguments.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressWarnings("unused")
public abstract class FragmentTrendingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout error;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatImageView titleBack;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final ViewPager2 viewPager;

  /**
   * Passes the binding component, root and local field count up to ViewDataBinding, then stores
   * each view. The arguments arrive by position, so their order must match the fields they fill.
   */
  public FragmentTrendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, MagicIndicator magicIndicator, LinearLayout linearLayout,
      ProgressBar progressBar, AppCompatImageView appCompatImageView,
      RelativeLayout relativeLayout, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = frameLayout;
    this.indicator = magicIndicator;
    this.indicatorLayout = linearLayout;
    this.progressBar = progressBar;
    this.titleBack = appCompatImageView;
    this.titleLayout = relativeLayout;
    this.viewPager = viewPager2;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attach. The runtime creates the binding registered for this
    // layout, and the cast assumes it is a FragmentTrendingBinding.
    return (FragmentTrendingBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_trending, null, false, bindingComponent);
  }
}
