/*
 * Turns an inflated view tree into typed references to its list, indicator seek bar, tip text,
 * background and divider views. bind looks the views up by ID in the order written and constructs
 * the binding only when every lookup succeeds. Otherwise it reports the first missing ID in a
 * NullPointerException. The constructor just stores its arguments, and getRoot hands back the view
 * bind was given.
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

public final class AdjustmentPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IndicatorSeekBar seekBarAdjustment;

  @NonNull
  public final TextView tvAdjustmentTips;

  @NonNull
  public final IndicatorStayLayout vAdjustment;

  @NonNull
  public final View vBgEnd;

  @NonNull
  public final View vBgStart;

  @NonNull
  public final View vRvLine;

  /**
   * Parameters are positional and several are plain View, so swapping vBgEnd and vBgStart here
   * compiles but binds them backwards.
   */
  public AdjustmentPanelBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull IndicatorSeekBar seekBarAdjustment, @NonNull TextView tvAdjustmentTips,
      @NonNull IndicatorStayLayout vAdjustment, @NonNull View vBgEnd, @NonNull View vBgStart,
      @NonNull View vRvLine) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seekBarAdjustment = seekBarAdjustment;
    this.tvAdjustmentTips = tvAdjustmentTips;
    this.vAdjustment = vAdjustment;
    this.vBgEnd = vBgEnd;
    this.vBgStart = vBgStart;
    this.vRvLine = vRvLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustmentPanelBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path with id
    // holding the last ID tried.
    missingId: {
      id = R.id.recycler_view;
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

      id = R.id.v_adjustment;
      IndicatorStayLayout vAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (vAdjustment == null) {
        break missingId;
      }

      id = R.id.v_bg_end;
      View vBgEnd = ViewBindings.findChildViewById(rootView, id);
      if (vBgEnd == null) {
        break missingId;
      }

      // Lookups follow alphabetical ID order, so if both background views are missing, the message
      // names v_bg_end, which is tried first and stops the search.
      id = R.id.v_bg_start;
      View vBgStart = ViewBindings.findChildViewById(rootView, id);
      if (vBgStart == null) {
        break missingId;
      }

      id = R.id.v_rv_line;
      View vRvLine = ViewBindings.findChildViewById(rootView, id);
      if (vRvLine == null) {
        break missingId;
      }

      return new AdjustmentPanelBinding(rootView, recyclerView, seekBarAdjustment, tvAdjustmentTips,
          vAdjustment, vBgEnd, vBgStart, vRvLine);
    }
    // Reached only by a break; the resource name makes the message readable instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
