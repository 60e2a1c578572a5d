/*
 * Registers one provider route, mapping "/UserCenter/CoinProvider" to CoinProvider in the atlas
 * passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.usercenter.coin.CoinProvider;

import java.util.Map;

public class ARouter$$Group$$UserCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is mixed-case while the stored path and group are lower-cased; a map lookup
    // needs the key's exact case.
    atlas.put("/UserCenter/CoinProvider", RouteMeta.build(RouteType.PROVIDER, CoinProvider.class, "/usercenter/coinprovider", "usercenter", null, -1, -2147483648));
  }
}
