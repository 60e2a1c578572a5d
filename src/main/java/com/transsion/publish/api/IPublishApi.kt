package com.transsion.publish.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The publish module's provider, looked up through ARouter.
 */
interface IPublishApi : IProvider
