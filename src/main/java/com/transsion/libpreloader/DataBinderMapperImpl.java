/*
 * Data-binding mapper for a module that declares no binding layouts of its own. The tag-flag table
 * and the layout-id map start empty, and the only variable name is "_all" at id 0. So a lookup by
 * tag gives 0, and both getDataBinder overloads return null after a tag check. collectDependencies
 * hands the runtime the base-adapters mapper, so layouts can be resolved there.
 */
package com.transsion.libpreloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a flag, where a positive flag means the root view must carry a tag. The
   * table is empty, so get() returns 0 for every id and the check never throws.
   */
  public static final SparseIntArray tagRequiredFlags;
  static {
    tagRequiredFlags = new SparseIntArray(0);
  }

  public abstract static class LayoutIdMap {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  public abstract static class BrIdNameMap {

    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (tagRequiredFlags.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read, so no index error occurs.
    if (view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredFlags.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0.
    String tmpVal = BrIdNameMap.brIdNames.get(localId);
    return tmpVal;
  }

}
