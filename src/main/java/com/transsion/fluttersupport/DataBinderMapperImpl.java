/*
 * Data-binding mapper for the Flutter support module. It has no binding layouts of its own: the BR
 * table names only id 0, and the layout and tag tables stay empty. As a result, both getDataBinder
 * overloads return null and getLayoutId returns 0. Its main job is collectDependencies, which
 * lists sixteen other modules' mappers so data binding can resolve layouts and BR ids across all
 * of them.
 */
package com.transsion.fluttersupport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl
        extends DataBinderMapper
{
    public static abstract class BrIds {
        /**
         * Only id 0 is named, as "_all", so convertBrIdToString answers just that id and gives
         * null for the rest.
         */
        public static final SparseArray<String> brIdNames = new SparseArray(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    public static abstract class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }

    public List<DataBinderMapper> collectDependencies() {
        // Capacity 16 matches the sixteen mappers appended below, so the list never grows.
        ArrayList localArrayList = new ArrayList(16);
        // Mappers are added in a fixed order, and the returned list keeps that order.
        localArrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localArrayList.add(new com.chad.library.DataBinderMapperImpl());
        localArrayList.add(new com.tn.fluttersupportapi.DataBinderMapperImpl());
        localArrayList.add(new com.tn.lib.widget.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.base.download.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.baselib.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.baseui.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.downloadapi.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.fissionapi.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.novel.download.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.payment.ui.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.publish.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.upload.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.user.action.DataBinderMapperImpl());
        localArrayList.add(new com.transsion.web.DataBinderMapperImpl());
        localArrayList.add(new com.galviza.downloader.DataBinderMapperImpl());
        return localArrayList;
    }

    public String convertBrIdToString(int paramInt) {
        // For an unregistered id such as 3, SparseArray.get returns null, and that null is passed
        // through.
        return (String) BrIds.brIdNames.get(paramInt);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
        // An absent key reads as 0 from SparseIntArray, so with the empty table no tag is ever
        // required.
        if (tagRequiredIds.get(paramInt) > 0) {
            if (paramView.getTag() == null)
                throw new RuntimeException("view must have a tag");
        }
        // Nothing here builds a binding; the null result leaves the layout to the mapper that owns
        // it.
        return null;
    }

    public int getLayoutId(String paramString) {
        // A null layout name short-circuits to 0 and skips the map lookup.
        if (paramString == null) {
            return 0;
        }
        Integer localInteger = (Integer) LayoutIds.layoutIds.get(paramString);
        if (localInteger != null) {
            return localInteger;
        }
        return 0;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View[] paramView, int paramInt) {
        // Null or zero-length input returns null, and paramView[0] is never touched.
        if ((paramView != null) && (paramView.length != 0)) {
            if (tagRequiredIds.get(paramInt) > 0) {
                // Only the first root view is tested for a tag.
                if (paramView[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Empty tag table: every layout id reads as needing no tag.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
}
