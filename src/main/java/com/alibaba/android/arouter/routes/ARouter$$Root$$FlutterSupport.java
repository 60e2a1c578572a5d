/*
 * Links two group names, "flutter" and "flutter_support", to the classes that fill them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$FlutterSupport implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key equals the group argument used by the routes in the class it names.
    routes.put("flutter", ARouter$$Group$$flutter.class);
    routes.put("flutter_support", ARouter$$Group$$flutter_support.class);
  }
}
