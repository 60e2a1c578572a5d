/*
 * Registers one activity route, "/flutter/flutter", pointing at FlutterRouterActivity, in the
 * atlas passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.fluttersupport.activity.FlutterRouterActivity;

import java.util.Map;

public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null params map means no typed extras are declared; -1 and -2147483648 fill the priority
    // and extra arguments of build.
    atlas.put("/flutter/flutter", RouteMeta.build(RouteType.ACTIVITY, FlutterRouterActivity.class, "/flutter/flutter", "flutter", null, -1, -2147483648));
  }
}
