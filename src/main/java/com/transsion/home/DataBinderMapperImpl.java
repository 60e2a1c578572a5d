/*
 * Maps this module's two data-binding layouts to their generated binding classes, and lists the
 * mappers of other modules that the data binding framework also consults. A layout resource id
 * goes first through layoutIds to a local index of 1 or 2. The view's tag string then picks the
 * binding class, and a missing or mismatched tag throws. InnerLayoutIdLookup turns tag strings
 * back into layout ids, and InnerBrLookup turns binding ids into names.
 */
package com.transsion.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.home.binding.FragmentTrendingBindingImpl;
import app.home.binding.TrendingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an absent key, so a value of 0 means the layout is not
     * handled here; real indices start at 1.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);


    static {
        layoutIds.put(R.layout.activity_trending, 1);
        layoutIds.put(R.layout.fragment_trending, 2);
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 15 matches the fifteen mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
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
        result.add(new com.transsion.postdetail.DataBinderMapperImpl());
        result.add(new com.transsion.postdetailapi.DataBinderMapperImpl());
        result.add(new com.transsion.user.action.DataBinderMapperImpl());
        result.add(new com.transsion.web.DataBinderMapperImpl());
        result.add(new com.galviza.downloader.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_trending gives 2 and reaches case 2, while any other
        // layout id gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before the switch because each case checks the exact tag string; a
            // null tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the tag with the _0 suffix is accepted; any other tag throws with the
                    // received value in the message.
                    if ("layout/activity_trending_0".equals(tag)) {
                        return new TrendingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_trending is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_trending_0".equals(tag)) {
                        return new FragmentTrendingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_trending is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper built no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] is read only when it
        // exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout only the first view's tag is checked; no case builds a binding
            // from several views, so the method still returns null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is mapped, to "_all"; any other id gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public abstract static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public abstract static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            // Example: "layout/activity_trending_0" gives R.layout.activity_trending (2131558482),
            // which layoutIds maps to index 1.
            sKeys.put("layout/activity_trending_0", R.layout.activity_trending);
            // The fragment tag maps to R.layout.fragment_trending, which layoutIds turns into
            // index 2.
            sKeys.put("layout/fragment_trending_0", R.layout.fragment_trending);
        }
    }
}
