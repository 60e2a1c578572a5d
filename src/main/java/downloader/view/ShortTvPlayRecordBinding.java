/*
 * Inflates fragment_short_tv_play_record and holds its LinearLayout root, the RecyclerView and the
 * viewAll text found under it. inflate does every lookup, and the private constructor only stores
 * them.
 */
package downloader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galviza.downloader.R;

/** Views of fragment_short_tv_play_record: the history strip and its "view all" link. */
public final class ShortTvPlayRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewAll;

  private ShortTvPlayRecordBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull TextView viewAll) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShortTvPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller adds getRoot() somewhere. The cast requires
    // a LinearLayout root element.
    View root = inflater.inflate(R.layout.fragment_short_tv_play_record, null, false);
    // Arguments follow the constructor's order, which also fixes each lookup's inferred type.
    return new ShortTvPlayRecordBinding((LinearLayout) root, root.findViewById(R.id.recyclerView),
        root.findViewById(R.id.viewAll));
  }
}
