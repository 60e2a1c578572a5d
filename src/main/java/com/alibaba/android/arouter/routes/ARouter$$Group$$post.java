/*
 * Registers the post-detail API as a provider at /post/detailapi in the post group. ARouter
 * creates it on the first navigation to that path and reuses that instance afterwards.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.postdetail.impl.PostDetailApiImpl;

import java.util.Map;

public class ARouter$$Group$$post implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/post/detailapi", RouteMeta.build(RouteType.PROVIDER, PostDetailApiImpl.class, "/post/detailapi", "post", null, -1, -2147483648));
  }
}
