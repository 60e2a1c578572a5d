/*
 * Registers /app/push in ARouter's app group as a provider with no parameter map, priority -1 and
 * extra Integer.MIN_VALUE, the defaults of @Route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.subroom.push.PushProvider;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/push", RouteMeta.build(RouteType.PROVIDER, PushProvider.class, "/app/push", "app", null, -1, -2147483648));
  }
}
