/*
 * Fills the "profile" group with five activity routes: edit center, see, user center, feedback and
 * user message. Routes that take input declare it in their params map; the rest pass null.
 * ARouter$$Root$$UserCenter maps "profile" to this class, so these entries load with that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.usercenter.edit.ProfileEditCenterActivity;
import com.transsion.usercenter.message.UserMessageActivity;
import com.transsion.usercenter.profile.ProfileActivity;
import com.transsion.usercenter.profile.see.ProfileSeeActivity;
import com.transsion.usercenter.setting.feedback.UserSettingFeedbackActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null params: the edit center route declares no extras.
    atlas.put("/profile/edit_center", RouteMeta.build(RouteType.ACTIVITY, ProfileEditCenterActivity.class, "/profile/edit_center", "profile", null, -1, -2147483648));
    // This route takes only userId, with type code 8.
    atlas.put("/profile/see", RouteMeta.build(RouteType.ACTIVITY, ProfileSeeActivity.class, "/profile/see", "profile", new HashMap<String, Integer>() {{put("userId", 8); }}, -1, -2147483648));
    // userInfo has code 9 and userId code 8, so the user center route declares one more extra than
    // /profile/see.
    atlas.put("/profile/user_center", RouteMeta.build(RouteType.ACTIVITY, ProfileActivity.class, "/profile/user_center", "profile", new HashMap<String, Integer>() {{put("userInfo", 9); put("userId", 8); }}, -1, -2147483648));
    // The feedback route declares no extras.
    atlas.put("/profile/user_center_feedback", RouteMeta.build(RouteType.ACTIVITY, UserSettingFeedbackActivity.class, "/profile/user_center_feedback", "profile", null, -1, -2147483648));
    // The message route also passes null, so it declares no extras.
    atlas.put("/profile/user_message", RouteMeta.build(RouteType.ACTIVITY, UserMessageActivity.class, "/profile/user_message", "profile", null, -1, -2147483648));
  }
}
