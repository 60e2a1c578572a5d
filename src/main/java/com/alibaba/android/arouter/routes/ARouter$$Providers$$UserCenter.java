/*
 * Maps "com.transsion.usercenterapi.ICoinApiProvider" to CoinProvider so the coin provider can be
 * resolved by interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.usercenter.coin.CoinProvider;

import java.util.Map;

public class ARouter$$Providers$$UserCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "UserCenter" and path "/UserCenter/CoinProvider" keep their case, unlike the
    // lower-cased values in the UserCenter group entry.
    providers.put("com.transsion.usercenterapi.ICoinApiProvider", RouteMeta.build(RouteType.PROVIDER, CoinProvider.class, "/UserCenter/CoinProvider", "UserCenter", null, -1, -2147483648));
  }
}
