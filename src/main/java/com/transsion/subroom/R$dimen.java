package com.transsion.subroom;

/**
 * Dimension resource id; the value must match the built resources.
 */
public final class R$dimen {

    public static int fab_margin = 2131165408;

    private R$dimen() {}
}
