/*
 * Binds fragment_content_recommend: a ConstraintLayout root with a background view, a
 * RecyclerView, and a RelativeLayout titleLayout. It also holds an AppCompatImageView titleBack.
 * inflate builds the tree and passes it to bind, which fetches the four children by id in a fixed
 * order. It returns the binding, or throws a NullPointerException naming the first id that was
 * absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentContentRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View recommendBg;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final AppCompatImageView titleBack;

  @NonNull
  public final RelativeLayout titleLayout;

  public FragmentContentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View recommendBg, @NonNull RecyclerView rvContentList,
      @NonNull AppCompatImageView titleBack, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.recommendBg = recommendBg;
    this.rvContentList = rvContentList;
    this.titleBack = titleBack;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent only supplies layout params. It is then
    // added by hand when requested; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // id is set before each search, so after a null result breaks out of this block, id names the
    // view that was absent. Success returns from inside the block, so the throw below runs only on
    // failure.
    missingId: {
      id = R.id.recommend_bg;
      // Typed as plain View, so any view class at recommend_bg satisfies this lookup.
      View recommendBg = ViewBindings.findChildViewById(rootView, id);
      if (recommendBg == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.title_back;
      AppCompatImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentContentRecommendBinding((ConstraintLayout) rootView, recommendBg,
          rvContentList, titleBack, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
