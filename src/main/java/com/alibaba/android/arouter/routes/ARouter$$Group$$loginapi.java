package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galviza.login.LoginProvider;

import java.util.Map;

public class ARouter$$Group$$loginapi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginapi/LoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProvider.class, "/loginapi/LoginProvider", "loginapi", null, -1, -2147483648));
  }
}
