/*
 * Retrofit declaration for fetching the invite-page data as a suspend call: the trailing
 * Continuation receives a BaseDto wrapping FissionInviteData. DefaultImpls holds the
 * default-argument bridge, which calls the interface method with the configured host when the
 * caller leaves the host out.
 */
package com.transsion.fission.activity;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fissionapi.FissionInviteData;

import kotlin.coroutines.Continuation;

import hostconfig.HostProvider;
import retrofit2.http.GET;
import retrofit2.http.Query;

public abstract interface SharePageApi
{
  /**
   * The host argument is sent as the query parameter named host on this GET path.
   */
  @GET("/wefeed-short-bff/money/share-page-info/get")
  public abstract Object fetchInvitePageData(@Query("host") String paramString, Continuation<? super BaseDto<FissionInviteData>> paramContinuation);

  public static abstract class DefaultImpls
  {
    public static Object fetchInvitePageData$default(SharePageApi paramSharePageApi, String paramString, Continuation paramContinuation, int paramInt, Object paramObject)
    {
      // A non-null last argument marks a super call with defaults, which this bridge rejects
      // instead of dispatching.
      if (paramObject != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchInvitePageData");
      }
      // bit 0 of the mask means the host argument was omitted: fall back to the configured host
      return paramSharePageApi.fetchInvitePageData((paramInt & 1) != 0 ? HostProvider.INSTANCE.getHost() : paramString, paramContinuation);
    }
  }
}
