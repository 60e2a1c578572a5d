/*
 * Fills ARouter's fission group with two routes: the invitation-code activity and the fission
 * provider. Each key equals the path inside its RouteMeta. Because the atlas is a Map, a second
 * put under an existing path would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.fission.FissionInvitationCodeActivity;
import com.transsion.fission.FissionProvider;

import java.util.Map;

public class ARouter$$Group$$fission implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fission/invitation_code", RouteMeta.build(RouteType.ACTIVITY, FissionInvitationCodeActivity.class, "/fission/invitation_code", "fission", null, -1, -2147483648));
    atlas.put("/fission/provider", RouteMeta.build(RouteType.PROVIDER, FissionProvider.class, "/fission/provider", "fission", null, -1, -2147483648));
  }
}
