/*
 * Data-binding mapper for a module with no binding layouts of its own. Both viewIdTypes and
 * layoutIds are empty, so both getDataBinder overloads return null and getLayoutId returns 0.
 * collectDependencies supplies nine mappers from other modules for layouts this one does not know.
 */
package com.transsion.web;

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
   * Maps a layout id to a positive type; an absent id reads as 0, which both getDataBinder methods
   * treat as unknown and answer with null.
   */
  public static final android.util.SparseIntArray viewIdTypes = new android.util.SparseIntArray(0);
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the nine mappers added below; their order is the order of the returned
    // list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.tn.lib.widget.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    result.add(new com.transsion.baseui.DataBinderMapperImpl());
    result.add(new com.transsion.downloadapi.DataBinderMapperImpl());
    result.add(new com.transsion.fissionapi.DataBinderMapperImpl());
    result.add(new com.transsion.upload.DataBinderMapperImpl());
    result.add(new com.transsion.user.action.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if ( viewIdTypes.get(layoutId) <= 0) {
      return null;
    }
    Object tag = view.getTag();
    // A layout that is known here but whose root view has no tag is reported as an error instead
    // of being bound.
    if(tag == null) {
      throw new java.lang.RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read, so the tag check never indexes an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    if ( viewIdTypes.get(layoutId) <= 0) {
      return null;
    }
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new java.lang.RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag missing from layoutIds.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so this returns "_all" for 0 and null for any other id.
    String tmpVal = BrNames.brIds.get(localId);
    return tmpVal;
  }
  
  /**
   * Holds the single binding-resource name this module knows, keyed by id 0.
   */
  public abstract static class BrNames {
    public static final SparseArray<String> brIds = new SparseArray<String>(1);
    
    static {
      brIds.put(0, "_all");
    }
  }
  
  public abstract static class LayoutIds {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
