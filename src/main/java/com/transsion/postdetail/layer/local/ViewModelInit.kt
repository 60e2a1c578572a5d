/*
 * On each invoke, fetches LocalVideoDetailViewModel from the host activity's store, so fragments
 * of one activity share one instance. NewInstanceFactory needs a no-argument constructor, and
 * requireActivity throws if the fragment is detached.
 */
package com.transsion.postdetail.layer.local

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.transsion.postdetail.viewmodel.LocalVideoDetailViewModel
import kotlin.jvm.internal.Lambda

/**
 * 延迟获取 Activity 作用域的 [LocalVideoDetailViewModel]。
 */
internal class ViewModelInit(private val fragment: Fragment) : Lambda<LocalVideoDetailViewModel>(0), () -> LocalVideoDetailViewModel {
    override fun invoke(): LocalVideoDetailViewModel {
        return ViewModelProvider(fragment.requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(LocalVideoDetailViewModel::class.java)
    }

}
