package com.transsion.postdetailapi

import com.alibaba.android.arouter.facade.template.IProvider

/** The post-detail module's service, found by ARouter at /post/detailapi. */
interface IPostDetailApi : IProvider
