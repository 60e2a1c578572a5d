/*
 * Data Binding mapper for this module. It registers no layouts of its own, so its binder lookups
 * return null and layout ids resolve to 0, and binding comes from the dependency mappers it lists.
 */
package com.transsion.baseui;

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
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.tn.lib.widget.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                       int localizedLayoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout needs a tag only when it maps to
    // a positive value.
    if (tagRequiredIds.get(localizedLayoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                       int localizedLayoutId) {
    // Returning early on a null or empty array keeps views[0] from throwing.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(localizedLayoutId) > 0) {
      // Only the first view's tag is checked.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
    }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The null check must come before unboxing, or an unknown tag would throw a
    // NullPointerException. Unknown tags give 0, the same as a null tag.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
    }

  @Override
  public String convertBrIdToString(int id) {
    // Ids without an entry return null.
    return InnerBrLookup.sKeys.get(id);
    }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the reserved "_all" entry and the only binding id known here.
      sKeys.put(0, "_all");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
