/*
 * Registers the main tab activity at /main/tab with its autowired extras. tabIndex and
 * secondTabIndex are ints (3), subjectType, channelId and filterType are strings (8), and
 * isSplashAdLoaded is a boolean (0). The codes follow ARouter's TypeKind ordinals.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.subroom.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/tab", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/tab", "main", new HashMap<String, Integer>() {{put("tabIndex", 3); put("secondTabIndex", 3); put("subjectType", 8); put("channelId", 8); put("filterType", 8); put("isSplashAdLoaded", 0); }}, -1, -2147483648));
  }
}
