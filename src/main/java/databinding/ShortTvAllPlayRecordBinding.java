/*
 * Inflates fragment_short_tv_all_play_record and keeps its LinearLayout root, the title layout and
 * the record list, each found once in inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;
import com.tn.lib.view.ContentTitleLayout;

/** Views of fragment_short_tv_all_play_record: the title and the grid of play records. */
public final class ShortTvAllPlayRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ContentTitleLayout titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so inflate is the only way a binding is built.
   */
  private ShortTvAllPlayRecordBinding(@NonNull LinearLayout root, @NonNull ContentTitleLayout titleLayout,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers get that type without a cast.
    return root;
  }

  @NonNull
  public static ShortTvAllPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller adds the root.
    View root = inflater.inflate(R.layout.fragment_short_tv_all_play_record, null, false);
    // The root cast fails if the layout's root is no longer a LinearLayout.
    return new ShortTvAllPlayRecordBinding((LinearLayout) root, root.findViewById(R.id.titleLayout),
        root.findViewById(R.id.recyclerView));
  }
}
