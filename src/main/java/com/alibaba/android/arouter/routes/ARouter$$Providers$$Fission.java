/*
 * Maps the IFissionProvider interface name to FissionProvider, so callers can get it by class as
 * well as by /fission/provider. The key must stay the interface's exact qualified name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.fission.FissionProvider;

import java.util.Map;

public class ARouter$$Providers$$Fission implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.transsion.fissionapi.IFissionProvider", RouteMeta.build(RouteType.PROVIDER, FissionProvider.class, "/fission/provider", "fission", null, -1, -2147483648));
  }
}
