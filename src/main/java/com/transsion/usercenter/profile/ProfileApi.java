package com.transsion.usercenter.profile;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.usercenter.profile.bean.ProfileInfo;
import com.transsion.usercenter.profile.bean.ProfileNewMessage;
import com.transsion.usercenter.profile.see.bean.ProfileSeeData;

import io.reactivex.rxjava3.core.j_2;

import network.HostProvider;

import nm.a_2;
import nm.f_2;
import nm.o_2;
import nm.t_2;

import okhttp3.x_2;

/**
 * Every call takes the target host as its "host" parameter; the DefaultImpls helpers fill it from
 * HostProvider when the caller omits it.
 */
public interface ProfileApi {

    @o_2("/wefeed-short-bff/subject-api/want-to-see-staff")
    j_2<BaseDto<String>> cancelWant2SeeStaff(@a_2 x_2 body, @t_2("host") String host);

    @o_2("/wefeed-short-bff/subject-api/want-to-see")
    j_2<BaseDto<String>> cancelWant2See(@a_2 x_2 body, @t_2("host") String host);

    @o_2("/wefeed-short-bff/subject-api/cancel-have-seen")
    j_2<BaseDto<String>> cancelHaveSeen(@a_2 x_2 body, @t_2("host") String host);

    @f_2("/wefeed-short-bff/user-api/profile")
    j_2<BaseDto<ProfileInfo>> getProfileInfo(@t_2("userId") String userId, @t_2("host") String host);

    @f_2("/wefeed-short-bff/subject-api/see-list-v2")
    j_2<BaseDto<ProfileSeeData>> getSeeList(@t_2("userId") String userId,
            @t_2("page") int page,
            @t_2("perPage") int perPage,
            @t_2("seeType") int seeType,
            @t_2("host") String host
    );

    @f_2("/wefeed-short-bff/message/internal/has-new")
    j_2<BaseDto<ProfileNewMessage>> checkNewMessage(@t_2("host") String host);

    // Static helpers that fill in default arguments; each mask bit marks a parameter left to its default.
    abstract class DefaultImpls {
        /**
         * A non-null handler marks a super call, which cannot use defaults here, so it throws
         * before any request is built.
         */
        public static j_2 cancelHaveSeen$default(ProfileApi api, x_2 body, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelHaveSeen");
            }
            // Bit 2 is the second parameter, host. With it set, the host argument passed in is
            // ignored.
            return api.cancelHaveSeen(body, (mask & 2) != 0 ? HostProvider.Companion.getHost() : host);
        }

        public static j_2 cancelWant2See$default(ProfileApi api, x_2 body, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelWant2See");
            }
            return api.cancelWant2See(body, (mask & 2) != 0 ? HostProvider.Companion.getHost() : host);
        }

        public static j_2 cancelWant2SeeStaff$default(ProfileApi api, x_2 body, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelWant2SeeStaff");
            }
            return api.cancelWant2SeeStaff(body, (mask & 2) != 0 ? HostProvider.Companion.getHost() : host);
        }

        public static j_2 checkNewMessage$default(ProfileApi api, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNewMessage");
            }
            // Here host is the first parameter, so its bit is 1.
            return api.checkNewMessage((mask & 1) != 0 ? HostProvider.Companion.getHost() : host);
        }

        public static j_2 getProfileInfo$default(ProfileApi api, String userId, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProfileInfo");
            }
            return api.getProfileInfo(userId, (mask & 2) != 0 ? HostProvider.Companion.getHost() : host);
        }

        /**
         * page and perPage have no default and are always taken as passed.
         */
        public static j_2 getSeeList$default(ProfileApi api, String userId, int page, int perPage, int seeType, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSeeList");
            }
            // Bit 8 is seeType and bit 0x10 is host. For example, a mask of 0x18 sends seeType 1
            // and the host from HostProvider.
            return api.getSeeList(userId, page, perPage, (mask & 8) != 0 ? 1 : seeType, (mask & 0x10) != 0 ? HostProvider.Companion.getHost() : host);
        }
    }
}
