/*
 * Registers "/prefer/select" for PreferSelectActivity, declaring one extra, prefer_select_value.
 * The Home root lists "prefer" as the group this class fills.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.home.prefer.PreferSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$prefer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // prefer_select_value carries type code 0, the same code as load_url_only and tool_bar on the
    // web route.
    atlas.put("/prefer/select", RouteMeta.build(RouteType.ACTIVITY, PreferSelectActivity.class, "/prefer/select", "prefer", new HashMap<String, Integer>() {{put("prefer_select_value", 0); }}, -1, -2147483648));
  }
}
