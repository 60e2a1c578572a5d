/*
 * Registers the short-TV detail interceptor at priority 2. ARouter runs interceptors in ascending
 * priority on each navigation that is not a green channel, and it rejects two interceptors that
 * share a priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.transsion.postdetail.shorttv.MovieDetailShortTVInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$PostDetail implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(2, MovieDetailShortTVInterceptor.class);
  }
}
