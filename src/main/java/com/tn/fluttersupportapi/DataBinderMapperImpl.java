/*
 * A data-binding mapper that declares no layouts of its own. Its layout tag table and its
 * layout-id table start empty, so both getDataBinder overloads only check that a tagged view
 * really carries a tag, then return null. getLayoutId answers 0 for any tag that has no entry.
 * collectDependencies supplies the base-adapters mapper as its one dependency.
 */
package com.tn.fluttersupportapi;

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
    public static final SparseIntArray layoutTags = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
    // SparseIntArray.get returns 0 for an unmapped layoutId, so the tag check fires only for
    // layouts registered with a positive tag.
    int tag = layoutTags.get(layoutId);
    if(tag > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
    // A null or empty array returns null here, before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    int tag = layoutTags.get(layoutId);
    if(tag > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for unmapped ids, so only id 0 resolves, to "_all".
        String localizedName = InnerBrLookup.sKeys.get(localId);
        return localizedName;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag gets 0, the same answer as an unknown tag.
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check keeps a missing key from unboxing null into a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    public abstract static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer> (0);
    }

    public abstract static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String> (1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
