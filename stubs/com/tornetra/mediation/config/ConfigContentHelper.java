// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): looks up a code seat of
// the cloud config, from the SDK's CodeSeatCache.
package com.tornetra.mediation.config;

import com.tornetra.mediation.bean.CloudControlConfig;

public class ConfigContentHelper {
    private static final ConfigContentHelper INSTANCE = new ConfigContentHelper();

    public static ConfigContentHelper getInstance() {
        return INSTANCE;
    }

    public CloudControlConfig.CodeSeat getCodeSeat(String codeSeatId) {
        return CodeSeatCache.getInstance().getCodeSeat(codeSeatId);
    }
}
