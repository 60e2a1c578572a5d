/*
 * Registers the local video detail activity at /video/detail with ten typed extras for autowiring:
 * the local path, the stream and proxy urls, the resource, subject and post ids, the name and the
 * page origin, plus the completion and series flags. Callers must use exactly these keys when they
 * fill the Postcard, or the autowired fields keep their defaults.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.postdetail.ui.activity.LocalVideoDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extras the callers put: strings (8) and two booleans (0).
    atlas.put("/video/detail", RouteMeta.build(RouteType.ACTIVITY, LocalVideoDetailActivity.class, "/video/detail", "video", new HashMap<String, Integer>() {{put("extra_local_path", 8); put("extra_url", 8); put("extra_proxy_url", 8); put("extra_resource_id", 8); put("extra_subject_id", 8); put("extra_name", 8); put("extra_post_id", 8); put("extra_completed", 0); put("extra_is_series", 0); put("extra_page_from", 8); }}, -1, -2147483648));
  }
}
