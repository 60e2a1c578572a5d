/*
 * Retrofit endpoint that fetches the app start configuration as an RxJava Observable, plus a
 * static helper that fills in a default host and keys value chosen by a bit mask.
 */
package com.transsion.startup;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.startup.bean.AppStartConfig;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppConfigApi {
    @GET("/wefeed-short-bff/app/config")
    Observable<BaseDto<AppStartConfig>> fetchAppConfig(
            @Query("host") String host,
            @Query("keys") String keys);

    abstract class DefaultImpls {
        /**
         * Calls fetchAppConfig, using the default host (bit 1 of mask) and the keys "all" (bit 2 of mask).
         */
        public static Observable fetchAppConfig$default(AppConfigApi api,
                String host, String keys, int mask, Object handler) {
            // A non-null handler marks a super call with default arguments, which this helper
            // cannot serve.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: appConfig");
            }
            // Example: mask 3 ignores both passed values and uses the provider's host with keys
            // "all"; mask 0 passes host and keys through unchanged.
            return api.fetchAppConfig((mask & 1) != 0 ? hostconfig.HostProvider.INSTANCE.getHost() : host,
                    (mask & 2) != 0 ? "all" : keys);
        }
    }
}
