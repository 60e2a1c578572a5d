/*
 * Looks up a code seat by ad unit id through ConfigContentHelper. Before returning it, it copies
 * each network's temp price into its price.
 */
package com.tornetra.mediation.config;

import android.util.Log;

import com.tornetra.common.bean.Network;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.mediation.bean.CloudControlConfig;

import java.util.List;

public abstract class ConfigUtil {

    public static CloudControlConfig.CodeSeat getConfigByAdUnit(String adUnitId) {
        CloudControlConfig.CodeSeat codeSeat = null;
        try {
            codeSeat = ConfigContentHelper.getInstance().getCodeSeat(adUnitId);
            // A missing seat comes back as null, and no price is touched.
            if (codeSeat!=null) {
                List<Network> networks = codeSeat.getNetworks();
                if (!(networks == null || networks.isEmpty())) {
                    for (Network network : networks) {
                        // This runs on every lookup, so each call overwrites price with the
                        // network's current temp price.
                        network.setPrice(network.getTempPrice());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged with its stack trace. codeSeat keeps whatever was assigned
            // before the failure, so a seat can come back with only some of its prices copied.
            AdLogUtil.Log().e("ConfigUtil", "getConfigByAdUnit " + Log.getStackTraceString(e));
        }
        return codeSeat;
    }
}
