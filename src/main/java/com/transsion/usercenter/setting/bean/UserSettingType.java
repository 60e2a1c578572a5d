/*
 * Lists the eight setting entries; getAllTypes returns a new array holding all of them in
 * declaration order, so callers may change it freely.
 */
package com.transsion.usercenter.setting.bean;

public enum UserSettingType {
    UPDATE,
    FEEDBACK,
    ABOUT_US,
    LANGUAGE,
    PRIVACY_POLICY,
    USER_AGREEMENT,
    LOGOUT,
    INVITATION;

    public static final UserSettingType[] getAllTypes() {
        return new UserSettingType[]{UPDATE, FEEDBACK, ABOUT_US, LANGUAGE, PRIVACY_POLICY, USER_AGREEMENT, LOGOUT, INVITATION};
    }
}
