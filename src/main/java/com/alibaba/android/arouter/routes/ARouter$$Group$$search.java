/*
 * Fills the "search" group with one provider route and two activity routes. The provider class
 * ShortTvSearchARouterProvider is also registered by interface name in ARouter$$Providers$$Search,
 * so it can be found either by path or by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.search.activity.GroupRecommendActivity;
import com.transsion.search.activity.SearchManagerActivity;
import com.transsion.search.shorttv.ShortTvSearchARouterProvider;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is "/search/SearchProvider" but the stored path is lower-cased to
    // "/search/searchprovider"; the provider group stores the mixed-case form.
    atlas.put("/search/SearchProvider", RouteMeta.build(RouteType.PROVIDER, ShortTvSearchARouterProvider.class, "/search/searchprovider", "search", null, -1, -2147483648));
    // Null params: the group recommend page declares no extras.
    atlas.put("/search/activity/group_recommend", RouteMeta.build(RouteType.ACTIVITY, GroupRecommendActivity.class, "/search/activity/group_recommend", "search", null, -1, -2147483648));
    // The search manager page likewise declares no extras.
    atlas.put("/search/activity/search_manager", RouteMeta.build(RouteType.ACTIVITY, SearchManagerActivity.class, "/search/activity/search_manager", "search", null, -1, -2147483648));
  }
}
