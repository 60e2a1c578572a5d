/*
 * Inflates fragment_file_manager and gathers the tab indicator, history container, cache-size
 * text, native ad view and ViewPager2 from under its LinearLayout root. inflate does the inflation
 * and every lookup, then passes the views to the private constructor, which only stores them in
 * final fields.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galviza.downloader.R;
import com.tornetra.mediation.ad.TAdNativeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Views of fragment_file_manager: tabs, history strip, cache-size line, Downloads-tab ad, pages. */
public final class FileManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final TextView cacheSizeView;

  @NonNull
  public final TAdNativeView adContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private FileManagerBinding(@NonNull LinearLayout root, @NonNull MagicIndicator magicIndicator,
      @NonNull FrameLayout historyContainer, @NonNull TextView cacheSizeView,
      @NonNull TAdNativeView adContainer, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.magicIndicator = magicIndicator;
    this.historyContainer = historyContainer;
    this.cacheSizeView = cacheSizeView;
    this.adContainer = adContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches getRoot(). The cast requires the layout's
    // root element to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_file_manager, null, false);
    // Arguments must follow the constructor's parameter order, because each lookup's type is
    // inferred from the parameter it fills. Swapping two would cast a view to the wrong class and
    // throw.
    return new FileManagerBinding((LinearLayout) root, root.findViewById(R.id.magic_indicator),
        root.findViewById(R.id.historyContainer), root.findViewById(R.id.cache_size_view),
        root.findViewById(R.id.ad_container), root.findViewById(R.id.view_pager));
  }
}
