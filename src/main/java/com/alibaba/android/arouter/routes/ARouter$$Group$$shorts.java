/*
 * Registers "/shorts/detail" for ShortTvListActivity with six declared extras, the most of any
 * route here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.postdetail.shorttv.ShortTvListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$shorts implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Codes vary per extra: download and historyFist are 0, ms is 4, ep is 3, id is 8 and
    // item_object is 9.
    atlas.put("/shorts/detail", RouteMeta.build(RouteType.ACTIVITY, ShortTvListActivity.class, "/shorts/detail", "shorts", new HashMap<String, Integer>() {{put("download", 0); put("ms", 4); put("ep", 3); put("id", 8); put("historyFist", 0); put("item_object", 9); }}, -1, -2147483648));
  }
}
