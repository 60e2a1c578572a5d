/*
 * Links the "novel" group name to ARouter$$Group$$novel, the class whose loadInto adds that
 * group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$FenbeZa implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key matches the group argument of both novel routes.
    routes.put("novel", ARouter$$Group$$novel.class);
  }
}
