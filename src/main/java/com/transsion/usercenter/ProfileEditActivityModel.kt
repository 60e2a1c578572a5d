package com.transsion.usercenter

import android.support.v4.media.session.c_2
import api.ProfileEditApi
import com.tn.lib.net.manager.NetServiceGenerator

class ProfileEditActivityModel {
    // The created service is handed on and the lazy value itself stays null
    private val service: ProfileEditApi? by lazy {
        // This block runs only on the first read of service; later reads return the cached result.
        c_2.a(
            NetServiceGenerator.Companion.getInstance()
                .getService(ProfileEditApi::class.java)
        )
        null
    }
}
