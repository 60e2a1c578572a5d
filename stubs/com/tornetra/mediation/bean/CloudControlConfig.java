// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): the cloud config's code
// seats (an ad unit id with its networks).
package com.tornetra.mediation.bean;

import com.tornetra.common.bean.Network;

import java.util.List;

public class CloudControlConfig {
    public static class CodeSeat {
        private final String codeSeatId;
        private final List<Network> networks;

        public CodeSeat(String codeSeatId, List<Network> networks) {
            this.codeSeatId = codeSeatId;
            this.networks = networks;
        }

        public String getCodeSeatId() {
            return codeSeatId;
        }

        public List<Network> getNetworks() {
            return networks;
        }
    }
}
