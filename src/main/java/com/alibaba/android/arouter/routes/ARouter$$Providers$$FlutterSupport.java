/*
 * Maps the interface name "com.tn.fluttersupportapi.IFlutterApiProvider" to FlutterSupportApi,
 * letting the router find that provider by type rather than by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.fluttersupport.FlutterSupportApi;

import java.util.Map;

public class ARouter$$Providers$$FlutterSupport implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a fully qualified interface name, not a path; the path and group repeat the
    // flutter_support group entry.
    providers.put("com.tn.fluttersupportapi.IFlutterApiProvider", RouteMeta.build(RouteType.PROVIDER, FlutterSupportApi.class, "/flutter_support/provider", "flutter_support", null, -1, -2147483648));
  }
}
