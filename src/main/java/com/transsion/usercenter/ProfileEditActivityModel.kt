package com.transsion.usercenter

import api.ProfileEditApi
import com.tn.lib.net.manager.NetServiceGenerator

class ProfileEditActivityModel {
    // The service is created, and the lazy value itself stays null
    private val service: ProfileEditApi? by lazy {
        // This block runs only on the first read of service; later reads return the cached result.
        NetServiceGenerator.Companion.getInstance()
            .getService(ProfileEditApi::class.java)
        null
    }
}
