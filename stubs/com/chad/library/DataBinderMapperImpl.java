// Stand-in for the mapper that the data-binding compiler generates for BaseRecyclerViewAdapterHelper
// (the served AAR does not carry it). That library has no data-binding layouts: it maps none.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
