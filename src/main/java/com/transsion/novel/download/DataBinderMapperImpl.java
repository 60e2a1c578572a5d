/*
 * Data-binding mapper for a module with no binding layouts of its own, whose main role is to
 * supply dependencies. collectDependencies returns ten mappers from other modules, so the runtime
 * can resolve their layouts and variable ids. The module's own tables are empty apart from
 * variable id 0, named "_all". As a result, getLayoutId yields 0, convertBrIdToString resolves
 * only id 0, and both getDataBinder overloads return null after a tag check that never fires.
 */
package com.transsion.novel.download;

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
   * A positive value for a layout id means the root view must be tagged. The table is empty, so
   * every lookup gives 0.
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
    // The capacity of 10 matches the ten mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.tn.fluttersupportapi.DataBinderMapperImpl());
    result.add(new com.tn.lib.widget.DataBinderMapperImpl());
    result.add(new com.transsion.base.download.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    result.add(new com.transsion.baseui.DataBinderMapperImpl());
    result.add(new com.transsion.downloadapi.DataBinderMapperImpl());
    result.add(new com.transsion.postdetailapi.DataBinderMapperImpl());
    result.add(new com.galviza.downloader.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The flag is checked before the tag, so an untagged view passes whenever the flag is 0.
    if (tagRequiredFlags.get(layoutId) > 0) {
      if (view.getTag() == null) {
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
    // An unregistered tag also maps to 0, the same as a null tag, and no tags are registered here.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if (view == null || view.length == 0) {
      return null;
    }
    // Only view[0]'s tag is checked, and the other root views are not inspected.
    if (tagRequiredFlags.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, so for example 5 gives null.
    String tmpVal = BrIdNameMap.brIdNames.get(localId);
    return tmpVal;
  }

}
