/*
 * Registers an IPostDetailApi implementation with ARouter under the path "/post/detailapi"; its
 * init ignores the context and does nothing.
 */
package com.transsion.postdetail.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.transsion.postdetailapi.IPostDetailApi;

@Route(path = "/post/detailapi")
public final class PostDetailApiImpl implements IPostDetailApi {
    @Override
    public void init(Context context) {

    }
}
