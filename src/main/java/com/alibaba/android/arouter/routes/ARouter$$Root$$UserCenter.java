/*
 * Maps "UserCenter" and "profile" to their group classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$UserCenter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The mixed-case key "UserCenter" matches the provider path prefix, while that group's stored
    // meta uses "usercenter".
    routes.put("UserCenter", ARouter$$Group$$UserCenter.class);
    routes.put("profile", ARouter$$Group$$profile.class);
  }
}
