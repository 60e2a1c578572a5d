/*
 * Registers "/recommend/list" for ContentRecommendActivity with a single extra, tabId, in the
 * "recommend" group named by the Home root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.home.activity.ContentRecommendActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$recommend implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // tabId carries code 3 here, matching the tabId on /rank/all and /trending/all.
    atlas.put("/recommend/list", RouteMeta.build(RouteType.ACTIVITY, ContentRecommendActivity.class, "/recommend/list", "recommend", new HashMap<String, Integer>() {{put("tabId", 3); }}, -1, -2147483648));
  }
}
