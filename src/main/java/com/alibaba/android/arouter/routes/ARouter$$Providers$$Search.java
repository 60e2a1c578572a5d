/*
 * Maps the interface name "com.transsion.search.api.IShortTvSearchApi" to
 * ShortTvSearchARouterProvider for lookup by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.search.shorttv.ShortTvSearchARouterProvider;

import java.util.Map;

public class ARouter$$Providers$$Search implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path here keeps its mixed case, while the search group stores "/search/searchprovider";
    // both entries name the same class.
    providers.put("com.transsion.search.api.IShortTvSearchApi", RouteMeta.build(RouteType.PROVIDER, ShortTvSearchARouterProvider.class, "/search/SearchProvider", "search", null, -1, -2147483648));
  }
}
