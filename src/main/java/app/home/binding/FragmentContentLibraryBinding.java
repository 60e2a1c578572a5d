/*
 * Binds fragment_content_library: a ConstraintLayout root with a RecyclerView rvContentList, a
 * RelativeLayout bar, a select-all checkbox, two icons and a count text. inflate builds the tree
 * and passes it to bind. bind fetches the six children by id in a fixed order. It returns the
 * binding, or throws a NullPointerException naming the first id that was absent.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.transsion.home.R;

public final class FragmentContentLibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEditorClose;

  @NonNull
  public final RelativeLayout llEditor;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final TextView tvSelectNum;

  public FragmentContentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelectAll, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEditorClose, @NonNull RelativeLayout llEditor,
      @NonNull RecyclerView rvContentList, @NonNull TextView tvSelectNum) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.ivDelete = ivDelete;
    this.ivEditorClose = ivEditorClose;
    this.llEditor = llEditor;
    this.rvContentList = rvContentList;
    this.tvSelectNum = tvSelectNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a non-null parent only supplies layout params. It is then
    // added by hand when requested; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentLibraryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // id is set before each search, so after a null result breaks out of this block, id names the
    // view that was absent. For example, if rv_content_list is missing, tv_select_num is never
    // looked up.
    missingId: {
      id = R.id.cb_select_all;
      AppCompatCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_editor_close;
      ImageView ivEditorClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEditorClose == null) {
        break missingId;
      }

      id = R.id.ll_editor;
      RelativeLayout llEditor = ViewBindings.findChildViewById(rootView, id);
      if (llEditor == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentContentLibraryBinding((ConstraintLayout) rootView, cbSelectAll, ivDelete,
          ivEditorClose, llEditor, rvContentList, tvSelectNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
