/*
 * Registers FlutterSupportApi as a provider route at "/flutter_support/provider", so the router
 * can resolve that service by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.fluttersupport.FlutterSupportApi;

import java.util.Map;

public class ARouter$$Group$$flutter_support implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same class and path are also registered by interface name in the FlutterSupport provider
    // group, so both lookups name one implementation class.
    atlas.put("/flutter_support/provider", RouteMeta.build(RouteType.PROVIDER, FlutterSupportApi.class, "/flutter_support/provider", "flutter_support", null, -1, -2147483648));
  }
}
