/*
 * Indexes the task-center provider under the fully qualified name of its service interface, so
 * ARouter.navigation(ITaskCenterApi.class) resolves it. The path and group match the commercialize
 * group's entry, so both lookups reach TaskCenterProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.transsion.commercialization.task.TaskCenterProvider;

import java.util.Map;

public class ARouter$$Providers$$Commercialize implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.transsion.commercializationapi.ITaskCenterApi", RouteMeta.build(RouteType.PROVIDER, TaskCenterProvider.class, "/commercialize/TaskCenterProvider", "commercialize", null, -1, -2147483648));
  }
}
