/*
 * Lets callers get the push provider by asking for IPushProvider.class. The key is that
 * interface's qualified name, and the path /app/push matches the app group's route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.subroom.push.PushProvider;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.transsion.push.api.IPushProvider", RouteMeta.build(RouteType.PROVIDER, PushProvider.class, "/app/push", "app", null, -1, -2147483648));
  }
}
