/*
 * Registers the "novel" group's two pages: "/novel/download" with no declared extras and
 * "/novel/downloadseries" with novelId and subjectId. ARouter$$Root$$FenbeZa points the "novel"
 * group at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.novel.download.page.FenbeZaActivity;
import com.transsion.novel.download.page.FenbeZaSeriesActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$novel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null params: this route declares no extras.
    atlas.put("/novel/download", RouteMeta.build(RouteType.ACTIVITY, FenbeZaActivity.class, "/novel/download", "novel", null, -1, -2147483648));
    // novelId and subjectId share type code 8, the same code other routes give to url and userId.
    atlas.put("/novel/downloadseries", RouteMeta.build(RouteType.ACTIVITY, FenbeZaSeriesActivity.class, "/novel/downloadseries", "novel", new HashMap<String, Integer>() {{put("novelId", 8); put("subjectId", 8); }}, -1, -2147483648));
  }
}
