/*
 * Stand-in for the Sunflower full-screen-notification SDK (com.transsion.sunflower, a vendor SDK,
 * not served): the config the app reads from the remote config key sa_dauupupup_config.
 */
package com.transsion.sunflower;

public class FSNConfig {
    /** Off unless the config turns it on. */
    public boolean enable;
    /** The page a tapped notification opens. */
    public String deepLink;
    /** The text a trigger shows. */
    public String message;

    public String getDeepLink() {
        return deepLink;
    }
}
