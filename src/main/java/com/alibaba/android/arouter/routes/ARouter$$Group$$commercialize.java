/*
 * Adds the only route of ARouter's commercialize group, a provider at
 * /commercialize/TaskCenterProvider. ARouter loads this group the first time a path under
 * /commercialize is looked up, through the root table that names it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.commercialization.task.TaskCenterProvider;

import java.util.Map;

public class ARouter$$Group$$commercialize implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/commercialize/TaskCenterProvider", RouteMeta.build(RouteType.PROVIDER, TaskCenterProvider.class, "/commercialize/TaskCenterProvider", "commercialize", null, -1, -2147483648));
  }
}
