/*
 * Registers "/rank/all" for RankAllActivity with two extras, tabId and category, in the "rank"
 * group named by the Home root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.home.rank.RankAllActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$rank implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // tabId uses type code 3 while category uses 8, so the two extras are declared with different
    // types.
    atlas.put("/rank/all", RouteMeta.build(RouteType.ACTIVITY, RankAllActivity.class, "/rank/all", "rank", new HashMap<String, Integer>() {{put("tabId", 3); put("category", 8); }}, -1, -2147483648));
  }
}
