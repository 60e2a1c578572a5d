/*
 * Registers a single activity route, "/payment/panel", for PaymentPanelActivity in the "payment"
 * group, with no declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.payment.ui.activity.PaymentPanelActivity;

import java.util.Map;

public class ARouter$$Group$$payment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path argument repeats the map key, and the group argument matches its first segment,
    // payment.
    atlas.put("/payment/panel", RouteMeta.build(RouteType.ACTIVITY, PaymentPanelActivity.class, "/payment/panel", "payment", null, -1, -2147483648));
  }
}
