/*
 * Static helpers for share links: the host from CacheIpPool, the host from HostProvider, and the
 * share page URL. The URL switches between a test and a production page by
 * AppConfig.isTestEnvironment().
 */
package share

import com.tn.lib.net.dns.or.CacheIpPool
import config.AppConfig
import hostconfig.HostProvider

abstract class ShareLinks {

    companion object {

        fun getCacheHost()= CacheIpPool.getCurrentHost()

        fun getHost() = HostProvider.getHost()

        fun getShareUrl() = if (AppConfig.isTestEnvironment()){
            "https://h5-test.shortvideo.example/share/index"
        }else{
            "https://h5.shortvideo.example/share/index"
        }
    }
}
