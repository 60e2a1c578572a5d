// Stand-in for the Tornetra ad SDK (com.tornetra.*, a vendor SDK, not served): one ad network of a code
// seat, with its price and the price the cloud config last offered.
package com.tornetra.common.bean;

public class Network {
    private double price;
    private double tempPrice;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTempPrice() {
        return tempPrice;
    }

    public void setTempPrice(double tempPrice) {
        this.tempPrice = tempPrice;
    }
}
