/*
 * Names the four groups this module fills, prefer, rank, recommend and trending, each mapped to
 * the class whose loadInto adds that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$Home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The map holds classes, not instances; adding an entry runs none of the group's loadInto
    // code.
    routes.put("prefer", ARouter$$Group$$prefer.class);
    routes.put("rank", ARouter$$Group$$rank.class);
    routes.put("recommend", ARouter$$Group$$recommend.class);
    routes.put("trending", ARouter$$Group$$trending.class);
  }
}
