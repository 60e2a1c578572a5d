/*
 * Maps four group names, home, post, shorts and video, to their group classes, so a route's group
 * name selects which class fills its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$PostDetail implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("post", ARouter$$Group$$post.class);
    routes.put("shorts", ARouter$$Group$$shorts.class);
    routes.put("video", ARouter$$Group$$video.class);
  }
}
