/*
 * Data-binding mapper for a module that declares no binding layouts. Its BR table names only id 0.
 * Its layout and tag tables start empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0. collectDependencies names the base-adapters mapper as this mapper's one
 * dependency.
 */
package com.transsion.fissionapi;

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
         * Id 0, "_all", is the only BR name registered, so any other id maps to nothing.
         */
        public static final SparseArray<String> brIdNames = new SparseArray(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    public static abstract class LayoutIds {
        /**
         * No entries are put here, so every name lookup misses.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }

    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList localArrayList = new ArrayList(1);
        localArrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return localArrayList;
    }

    public String convertBrIdToString(int paramInt) {
        // SparseArray.get returns null for an id it does not hold, e.g. 5 gives null.
        return (String) BrIds.brIdNames.get(paramInt);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
        // SparseIntArray.get returns 0 for an absent key, and the table is empty, so this tag
        // check does not fire.
        if (tagRequiredIds.get(paramInt) > 0) {
            if (paramView.getTag() == null)
                throw new RuntimeException("view must have a tag");
        }
        // No layout is mapped to a binding class here, so the result is null on every path.
        return null;
    }

    public int getLayoutId(String paramString) {
        // A null name yields 0, the same value as an unknown name.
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
        // A null or empty view array returns null before any view is read.
        if ((paramView != null) && (paramView.length != 0)) {
            if (tagRequiredIds.get(paramInt) > 0) {
                // Only the first view's tag is checked for the multi-view form.
                if (paramView[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
        return null;
    }

    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
}
