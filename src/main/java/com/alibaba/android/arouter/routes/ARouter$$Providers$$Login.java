/*
 * Maps the ILoginApi interface name to LoginProvider at /loginapi/LoginProvider, so a lookup by
 * interface class and a lookup by path both yield the same provider class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galviza.login.LoginProvider;

import java.util.Map;

public class ARouter$$Providers$$Login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galviza.loginapi.ILoginApi", RouteMeta.build(RouteType.PROVIDER, LoginProvider.class, "/loginapi/LoginProvider", "loginapi", null, -1, -2147483648));
  }
}
