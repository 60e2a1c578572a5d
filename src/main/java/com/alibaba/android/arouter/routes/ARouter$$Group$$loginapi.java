/*
 * Fills the loginapi group with the country-picker activity and the login provider. The group name
 * loginapi is the first path segment of both routes, which is how ARouter finds this group. The
 * same provider is also indexed by interface name in the login provider table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galviza.login.LoginProvider;
import com.galviza.login.country.LoginSelectCountryActivity;

import java.util.Map;

public class ARouter$$Group$$loginapi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginapi/select_country", RouteMeta.build(RouteType.ACTIVITY, LoginSelectCountryActivity.class, "/loginapi/select_country", "loginapi", null, -1, -2147483648));
    atlas.put("/loginapi/LoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProvider.class, "/loginapi/LoginProvider", "loginapi", null, -1, -2147483648));
  }
}
