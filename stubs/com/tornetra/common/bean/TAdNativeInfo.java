// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): one loaded native ad,
// as TNativeAd.getNativeAdInfo() hands it out. The stand-in's ads are plain placeholders.
package com.tornetra.common.bean;

public class TAdNativeInfo {
    private final String adId;
    private final String placementId;
    private final double ecpmPrice;
    private final String title;
    private String ext;
    private String sceneId;
    private boolean released;

    public TAdNativeInfo(String adId, String placementId, double ecpmPrice, String title) {
        this.adId = adId;
        this.placementId = placementId;
        this.ecpmPrice = ecpmPrice;
        this.title = title;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getEcpmPrice() {
        return ecpmPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /** A released ad counts as expired. */
    public boolean isExpired() {
        return released;
    }

    public void release() {
        released = true;
    }
}
