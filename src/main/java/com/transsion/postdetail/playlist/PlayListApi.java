package com.transsion.postdetail.playlist;

import com.tn.lib.net.bean.BaseDto;

import kotlin.coroutines.Continuation;
import nm.f_2;
import nm.t_2;

public interface PlayListApi {
    /**
     * Kotlin suspend function: the trailing Continuation receives the BaseDto<PlayListResp>. The
     * return value is either that result or a suspension marker.
     */
    @f_2("/wefeed-short-bff/playlist/content")
    public Object getPlayList(@t_2(value = "host") String host,
                              @t_2(value = "page") int page,
                              @t_2(value = "perPage") int perPage,
                              @t_2(value = "label") String label,
                              @t_2(value = "category") String category,
                              @t_2(value = "recType") String recType,
                              @t_2(value = "topIds") String topIds,
                              Continuation<? super BaseDto<PlayListResp>> continuation
    );
}
