/*
 * Turns an already inflated view tree into typed references to its list, indicator seek bar, text
 * and divider views. bind searches the tree for each required ID in a fixed order and passes the
 * found views to the constructor, which only stores them. The first ID that finds nothing ends the
 * search and is named in a NullPointerException. Nothing is cached or shared between instances,
 * and getRoot returns the same view bind received.
 */
package app.postdetail.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.postdetail.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

public final class AdjustmentDialogBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IndicatorSeekBar seekBarAdjustment;

  @NonNull
  public final TextView tvAdjustmentTips;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final IndicatorStayLayout vAdjustment;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vRvLine;

  public AdjustmentDialogBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull IndicatorSeekBar seekBarAdjustment, @NonNull TextView tvAdjustmentTips,
      @NonNull TextView tvClose, @NonNull IndicatorStayLayout vAdjustment,
      @NonNull View vBottomLine, @NonNull View vRvLine) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seekBarAdjustment = seekBarAdjustment;
    this.tvAdjustmentTips = tvAdjustmentTips;
    this.tvClose = tvClose;
    this.vAdjustment = vAdjustment;
    this.vBottomLine = vBottomLine;
    this.vRvLine = vRvLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, leaving id set
    // to the ID that failed; for example, with the first three views present and tv_close absent,
    // id is R.id.tv_close.
    missingId: {
      id = R.id.recycler_view;
      // Only descendants of rootView are searched, and the generic result is cast at this
      // assignment, so a view of another class with this ID throws ClassCastException instead of
      // reaching the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar_adjustment;
      IndicatorSeekBar seekBarAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAdjustment == null) {
        break missingId;
      }

      id = R.id.tv_adjustment_tips;
      TextView tvAdjustmentTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentTips == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.v_adjustment;
      IndicatorStayLayout vAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (vAdjustment == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.v_rv_line;
      View vRvLine = ViewBindings.findChildViewById(rootView, id);
      if (vRvLine == null) {
        break missingId;
      }

      return new AdjustmentDialogBinding(rootView, recyclerView, seekBarAdjustment,
          tvAdjustmentTips, tvClose, vAdjustment, vBottomLine, vRvLine);
    }
    // Reached only through a break; getResourceName renders the failed integer ID as a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
