/*
 * Binds fragment_operate: a ConstraintLayout root with two background views, a nested loading
 * layout, a Guideline, and a RecyclerView. It also holds a SwipeRefreshLayout. inflate builds the
 * tree and passes it to bind. bind fetches each child by id in a fixed order and wraps the loading
 * view in a LoadingLayoutBinding of its own. It returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentOperateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View homeHeaderBg;

  @NonNull
  public final View subOperationHeaderBg;

  @NonNull
  public final LoadingLayoutBinding subOperationLoading;

  @NonNull
  public final Guideline subOperationMainGuide;

  @NonNull
  public final RecyclerView subOperationMainRecycler;

  @NonNull
  public final SwipeRefreshLayout subOperationMainRefresh;

  public FragmentOperateBinding(@NonNull ConstraintLayout rootView, @NonNull View homeHeaderBg,
      @NonNull View subOperationHeaderBg, @NonNull LoadingLayoutBinding subOperationLoading,
      @NonNull Guideline subOperationMainGuide, @NonNull RecyclerView subOperationMainRecycler,
      @NonNull SwipeRefreshLayout subOperationMainRefresh) {
    this.rootView = rootView;
    this.homeHeaderBg = homeHeaderBg;
    this.subOperationHeaderBg = subOperationHeaderBg;
    this.subOperationLoading = subOperationLoading;
    this.subOperationMainGuide = subOperationMainGuide;
    this.subOperationMainRecycler = subOperationMainRecycler;
    this.subOperationMainRefresh = subOperationMainRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent only supplies layout params. It is then
    // added by hand when requested; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // id is set before each search, so after a null result breaks out of this block, id names the
    // view that was absent. Success returns from inside the block, so the throw below runs only on
    // failure.
    missingId: {
      id = R.id.home_header_bg;
      View homeHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderBg == null) {
        break missingId;
      }

      id = R.id.sub_operation_header_bg;
      View subOperationHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (subOperationHeaderBg == null) {
        break missingId;
      }

      id = R.id.sub_operation_loading;
      // The nested layout's root is first found as a plain View so a missing id is reported here
      // like the others.
      View subOperationLoading = ViewBindings.findChildViewById(rootView, id);
      if (subOperationLoading == null) {
        break missingId;
      }
      // Only after the view is found is it handed to LoadingLayoutBinding.bind. Anything that call
      // throws propagates as is, not through the missing-id message below.
      LoadingLayoutBinding binding_subOperationLoading = LoadingLayoutBinding.bind(
          subOperationLoading);

      // Guideline is a child view of the ConstraintLayout, so it is found by id like any other.
      id = R.id.sub_operation_main_guide;
      Guideline subOperationMainGuide = ViewBindings.findChildViewById(rootView, id);
      if (subOperationMainGuide == null) {
        break missingId;
      }

      id = R.id.sub_operation_main_recycler;
      RecyclerView subOperationMainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subOperationMainRecycler == null) {
        break missingId;
      }

      id = R.id.sub_operation_main_refresh;
      SwipeRefreshLayout subOperationMainRefresh = ViewBindings.findChildViewById(rootView, id);
      if (subOperationMainRefresh == null) {
        break missingId;
      }

      // The field holds the nested binding, not the raw view found above. The root is cast, so a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new FragmentOperateBinding((ConstraintLayout) rootView, homeHeaderBg,
          subOperationHeaderBg, binding_subOperationLoading, subOperationMainGuide,
          subOperationMainRecycler, subOperationMainRefresh);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
