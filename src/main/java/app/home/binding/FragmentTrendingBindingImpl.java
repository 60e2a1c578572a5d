/*
 * Builds the concrete binding for the trending layout. A static table maps each tagged view id to
 * a slot number, ViewDataBinding.mapBindings fills an array of views by those slots, and the
 * constructor hands the slots to the parent's fields. A dirty-flag field tracks whether a rebind
 * is pending, and executeBindings does nothing beyond clearing it.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.home.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

@SuppressWarnings("unchecked")
public class FragmentTrendingBindingImpl extends FragmentTrendingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    // Slot 0 holds the root, so the seven ids take slots 1 to 7. For example, the view with the
    // trending_indicator id lands in bindings[4] and becomes the indicator field.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.trending_title_layout, 1);
    viewIdMap.put(R.id.trending_title_back, 2);
    viewIdMap.put(R.id.trending_indicator_layout, 3);
    viewIdMap.put(R.id.trending_indicator, 4);
    viewIdMap.put(R.id.trending_view_pager, 5);
    viewIdMap.put(R.id.trending_progress_bar, 6);
    viewIdMap.put(R.id.trending_error, 7);
  }

  // views
  @NonNull
  public final ConstraintLayout root;

  // update flags
  public long dirtyFlags = -1L;

  public FragmentTrendingBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover the root plus the seven mapped views.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 8/* numBindings */, includedLayouts, viewIdMap));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Clearing under the lock keeps this consistent with hasPendingBindings and invalidateAll,
      // which read and write dirtyFlags under the same monitor.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any non-zero value counts as pending, including the initial -1 and the 1 set by
      // invalidateAll.
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  /**
   * Marks all bindings dirty and requests a rebind.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // requestRebind is called after the synchronized block ends, so scheduling the rebind does not
    // hold this binding's monitor.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // With no cases, every local field id falls to default and returns false.
    switch (localFieldId) {

      default:
        return false;
    }
  }

  public FragmentTrendingBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @Nullable Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[7], (MagicIndicator) bindings[4],
        (LinearLayout) bindings[3], (ProgressBar) bindings[6], (AppCompatImageView) bindings[2],
        (RelativeLayout) bindings[1],
        (ViewPager2) bindings[5]);
    this.root = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it; invalidateAll then marks
    // the binding dirty and schedules the first bind.
    this.root.setTag(null);

    setRootTag(root);
    invalidateAll();
  }
}
