/*
 * Binds the preference-selection layout: two text buttons, a back image, a RecyclerView, a title
 * bar and three text views, all under a ConstraintLayout root. inflate creates the tree and, in
 * both of its forms, hands it to bind. bind looks up the eight children in a fixed order and
 * either builds the binding with all of them or throws for the first missing id. Fields are final
 * and set once, so a binding stays tied to the view tree it was built from.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentSelectPreferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatTextView btnSelectAll;

  @NonNull
  public final AppCompatImageView rankingTitleBack;

  @NonNull
  public final RecyclerView rvPrefer;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the views in the same order bind finds them and stores them without checks, so direct
   * callers must pass each view in its matching position.
   */
  public FragmentSelectPreferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSave, @NonNull AppCompatTextView btnSelectAll,
      @NonNull AppCompatImageView rankingTitleBack, @NonNull RecyclerView rvPrefer,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvSkip, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSelectAll = btnSelectAll;
    this.rankingTitleBack = rankingTitleBack;
    this.rvPrefer = rvPrefer;
    this.titleLayout = titleLayout;
    this.tvDesc = tvDesc;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPreferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPreferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself while parent only lends
    // layout params. Attaching afterwards keeps bind working on that root either way;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_prefer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPreferBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides only which id is reported. The first missing view, checked from btnSave
    // through tvTitle, is the one named, even if later views are missing too.
    missingId: {
      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSelectAll;
      AppCompatTextView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.ranking_title_back;
      AppCompatImageView rankingTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (rankingTitleBack == null) {
        break missingId;
      }

      id = R.id.rvPrefer;
      RecyclerView rvPrefer = ViewBindings.findChildViewById(rootView, id);
      if (rvPrefer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentSelectPreferBinding((ConstraintLayout) rootView, btnSave, btnSelectAll,
          rankingTitleBack, rvPrefer, titleLayout, tvDesc, tvSkip, tvTitle);
    }
    // The id assigned just before the break is the missing one, and its resource name becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
