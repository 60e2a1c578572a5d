package com.transsion.baselib;

/**
 * This module's data-binding mapper. The module has no data-binding layouts, so it maps none.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
