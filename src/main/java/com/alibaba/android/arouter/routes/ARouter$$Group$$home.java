/*
 * Registers two activity routes in the "home" group, MovieActivity and PlayListActivity, each
 * declaring the same three extras. The PostDetail root maps the group name "home" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.postdetail.playlist.MovieActivity;
import com.transsion.postdetail.playlist.PlayListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each params entry pairs an extra name with a type code for that extra; recType, label and
    // category all share code 8.
    atlas.put("/home/movie", RouteMeta.build(RouteType.ACTIVITY, MovieActivity.class, "/home/movie", "home", new HashMap<String, Integer>() {{put("recType", 8); put("label", 8); put("category", 8); }}, -1, -2147483648));
    // Declares the same three extras with the same codes as /home/movie; the double-brace HashMap
    // is a new anonymous subclass instance on each loadInto call.
    atlas.put("/home/playlist", RouteMeta.build(RouteType.ACTIVITY, PlayListActivity.class, "/home/playlist", "home", new HashMap<String, Integer>() {{put("recType", 8); put("label", 8); put("category", 8); }}, -1, -2147483648));
  }
}
