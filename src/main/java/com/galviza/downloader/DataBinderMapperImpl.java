/*
 * Data binding mapper for a module with no generated bindings of its own. Its layout table and
 * layout-name map are empty, and its BR name table holds only id 0. collectDependencies hands the
 * framework the mappers of other modules, so real binding lookups are resolved there.
 * getDataBinder builds nothing: it returns null, or throws when a layout marked in layoutLookup
 * arrives without a view tag.
 */
package com.galviza.downloader;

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
     * A positive value marks a layout this mapper binds. SparseIntArray.get returns 0 for a
     * missing key, so an empty table makes every id count as unknown here.
     */
    public static final SparseIntArray layoutLookup = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 12 matches the twelve mappers added below. The framework receives them
        // in this order.
        ArrayList arrayList = new ArrayList(12);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.tn.lib.widget.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baselib.DataBinderMapperImpl());
        arrayList.add(new com.transsion.baseui.DataBinderMapperImpl());
        arrayList.add(new com.transsion.commercializationapi.DataBinderMapperImpl());
        arrayList.add(new com.transsion.downloadapi.DataBinderMapperImpl());
        arrayList.add(new com.transsion.fissionapi.DataBinderMapperImpl());
        arrayList.add(new com.transsion.payment.ui.DataBinderMapperImpl());
        arrayList.add(new com.transsion.postdetailapi.DataBinderMapperImpl());
        arrayList.add(new com.transsion.upload.DataBinderMapperImpl());
        arrayList.add(new com.transsion.user.action.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i2) {
        // SparseArray.get returns null for an id with no name; only id 0 maps to "_all".
        return BrIdNames.brIdNames.get(i2);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i2) {
        // Throws only for a marked layout whose root view lacks a tag. Every other case returns
        // null, which leaves binding to the dependency mappers.
        if (layoutLookup.get(i2) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // A null name and an unknown name both give 0, the value meaning no layout.
        if (str == null || (num = LayoutIdMap.layoutIdMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    public abstract static class LayoutIdMap {

        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }

    public abstract static class BrIdNames {

        public static final SparseArray<String> brIdNames;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(1);
            brIdNames = sparseArray;
            sparseArray.put(0, "_all");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i2) {
        // For layouts with several roots, only the first view's tag is checked. A null or empty
        // array returns null before layoutLookup is consulted.
        if (viewArr == null || viewArr.length == 0 || layoutLookup.get(i2) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
