/*
 * Data binding mapper for this module that binds no layouts itself and hands that work to the
 * mappers of the modules listed in collectDependencies. Its lookup tables are empty or hold only
 * the "_all" binding id, so both getDataBinder methods return null after an optional tag check.
 */
package com.transsion.subroom;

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
     * Layout ids that need a tagged root view; SparseIntArray.get returns 0 for ids not stored,
     * which skips the check.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 21 matches the 21 mappers added below.
        ArrayList<DataBinderMapper> list = new ArrayList(21);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.chad.library.DataBinderMapperImpl());
        list.add(new com.tn.lib.widget.DataBinderMapperImpl());
        list.add(new com.transsion.baselib.DataBinderMapperImpl());
        list.add(new com.transsion.baseui.DataBinderMapperImpl());
        list.add(new com.transsion.commercialization.DataBinderMapperImpl());
        list.add(new com.transsion.commercializationapi.DataBinderMapperImpl());
        list.add(new com.transsion.downloadapi.DataBinderMapperImpl());
        list.add(new com.transsion.fission.DataBinderMapperImpl());
        list.add(new com.transsion.fissionapi.DataBinderMapperImpl());
        list.add(new com.transsion.fluttersupport.DataBinderMapperImpl());
        list.add(new com.transsion.home.DataBinderMapperImpl());
        list.add(new com.transsion.novel.download.DataBinderMapperImpl());
        list.add(new com.transsion.payment.ui.DataBinderMapperImpl());
        list.add(new com.transsion.postdetail.DataBinderMapperImpl());
        list.add(new com.transsion.postdetailapi.DataBinderMapperImpl());
        list.add(new com.transsion.publish.DataBinderMapperImpl());
        list.add(new com.transsion.search.DataBinderMapperImpl());
        list.add(new com.transsion.usercenter.DataBinderMapperImpl());
        list.add(new com.galviza.downloader.DataBinderMapperImpl());
        list.add(new com.galviza.login.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            // Null lets the data binding framework try the dependency mappers for this layout.
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root layouts check only the first root's tag; a null or empty array skips the
        // check.
        if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and a tag absent from the map give 0.
        if (tag == null) {
            return 0;
        } else {
            Integer layoutId = LayoutIdMap.layoutIds.get(tag);
            return layoutId == null ? 0 : layoutId;
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // SparseArray.get yields null for ids not stored; id 0 maps to "_all".
        return BrIdMap.brNames.get(brId);
    }

    public abstract static class BrIdMap {
        public static final SparseArray<String> brNames = new SparseArray(1);

        static {
            brNames.put(0, "_all");
        }
    }

    public abstract static class LayoutIdMap {
        /**
         * Map from layout tag to layout id, with no entries added here.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }
}
