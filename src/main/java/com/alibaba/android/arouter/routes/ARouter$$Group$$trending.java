/*
 * Registers "/trending/all" for TrendingActivity with one extra, tabId, in the "trending" group
 * listed by the Home root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.home.trending.TrendingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trending implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // tabId has code 3, as on /rank/all and /recommend/list, so all three routes declare it the
    // same way.
    atlas.put("/trending/all", RouteMeta.build(RouteType.ACTIVITY, TrendingActivity.class, "/trending/all", "trending", new HashMap<String, Integer>() {{put("tabId", 3); }}, -1, -2147483648));
  }
}
