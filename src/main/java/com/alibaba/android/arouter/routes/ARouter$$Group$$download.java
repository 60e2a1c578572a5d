/*
 * Registers the downloaded-series list activity at /download/series_list. The parameter map
 * declares extra_name as a string (type 8), which lets ARouter's autowiring read that extra from
 * the intent. DownloadManagerApi.openDownloadedPage navigates here with it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galviza.downloader.activity.DownloadSeriesListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$download implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/download/series_list", RouteMeta.build(RouteType.ACTIVITY, DownloadSeriesListActivity.class, "/download/series_list", "download", new HashMap<String, Integer>() {{put("extra_name", 8); }}, -1, -2147483648));
  }
}
