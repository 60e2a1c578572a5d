// Stand-in for Cronet's org.chromium.net.CronetEngine (Cronet is not served at the Media3 version the
// app uses). No engine is ever built: CronetUtil.buildCronetEngine answers null, as on a device with
// no Cronet provider.
package org.chromium.net;

public abstract class CronetEngine {
}
