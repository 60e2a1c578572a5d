package com.transsion.upload

import com.tn.lib.net.bean.BaseDto
import com.transsion.upload.bean.LoggerBean
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UploadLoggerApi {
    /** One log file; the server answers the id it keeps the file under. */
    @Multipart
    @POST("/wefeed-short-bff/app/log/upload")
    suspend fun upload(@Query("host") host: String, @Part file: MultipartBody.Part): BaseDto<LoggerBean>
}
