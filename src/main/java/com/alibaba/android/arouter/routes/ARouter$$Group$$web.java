/*
 * Registers "/web/web" for WebActivity with four declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.web.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // load_url_only and tool_bar carry code 0, while page_from and url carry code 8; HashMap keeps
    // no insertion order, so the order written here has no effect.
    atlas.put("/web/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/web/web", "web", new HashMap<String, Integer>() {{put("load_url_only", 0); put("page_from", 8); put("tool_bar", 0); put("url", 8); }}, -1, -2147483648));
  }
}
