package com.transsion.fissionapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

/**
 * Fission service looked up as an ARouter IProvider; fetchInviteData delivers its result through
 * the Continuation.
 */
public interface IFissionProvider extends IProvider {
    void init(Context context);
    String getHostUrl();

    void setEnabled(boolean enable);
    boolean enable();

    void setHost(String host);

    /**
     * 获取邀请数据
     */
    Object fetchInviteData(Continuation continuation);

    /** Reloads the fission config; with force also when it is already loaded. */
    void update(boolean force);

    /** Keeps an invite code the app was opened with. */
    void handleInviteCode(String inviteCode);

    String getInvitationCode();
}
