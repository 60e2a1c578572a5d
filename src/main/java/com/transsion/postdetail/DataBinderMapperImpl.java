/*
 * Data-binding mapper for this module, holding no layouts of its own. collectDependencies lists
 * the mappers of the libraries it depends on so that binding lookups can be delegated to them. The
 * id tables below are empty or hold only the "_all" entry. As a result, both getDataBinder
 * overloads return null and getLayoutId returns 0 for every tag.
 */
package com.transsion.postdetail;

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
   * The list capacity of 14 matches the number of dependency mappers added below.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.raltezo.subtitle.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.tn.fluttersupportapi.DataBinderMapperImpl());
    result.add(new com.tn.lib.widget.DataBinderMapperImpl());
    result.add(new com.transsion.baselib.DataBinderMapperImpl());
    result.add(new com.transsion.baseui.DataBinderMapperImpl());
    result.add(new com.transsion.downloadapi.DataBinderMapperImpl());
    result.add(new com.transsion.libpreloader.DataBinderMapperImpl());
    result.add(new com.transsion.payment.ui.DataBinderMapperImpl());
    result.add(new com.transsion.postdetailapi.DataBinderMapperImpl());
    result.add(new com.transsion.user.action.DataBinderMapperImpl());
    result.add(new com.transsion.web.DataBinderMapperImpl());
    result.add(new com.galviza.downloader.DataBinderMapperImpl());
    return result;
  }

  public static final SparseIntArray viewTagRequirements;
  static  {
    // With the array empty, get returns 0 for every layout id, so the tag checks in getDataBinder
    // are skipped.
    viewTagRequirements = new SparseIntArray(0);
  }

  public String convertBrIdToString(int id) {
    // Only id 0 is registered, mapping to "_all"; any other id yields null from the SparseArray.
    return BrIds.brIdNames.get(id);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = viewTagRequirements.get(layoutId);
    // A positive entry means the layout needs its root view tagged; an untagged view is rejected
    // with an exception.
    if(localizedLayoutId > 0  ) {
        if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both map to 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = viewTagRequirements.get(layoutId);
    if(localizedLayoutId > 0  ) {
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  public abstract static class BrIds {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
        brIdNames.put(0, "_all");
    }
  }

  public abstract static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(0);
  }
}
