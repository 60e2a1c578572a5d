/*
 * Kinds of operations-feed items, each with a string code from getValue that equals the constant's
 * name.
 */
package com.transsion.moviedetailapi;

public enum OpsItemType {
    UNKNOWN_OPS("UNKNOWN_OPS"),
    GROUPS("GROUPS"),
    SUBJECTS_MOVIE("SUBJECTS_MOVIE"),
    SUBJECTS_AUDIO("SUBJECTS_AUDIO"),
    BANNER("BANNER"),
    ICON("ICON"),
    RANKING("RANKING");

    private final String value;

    OpsItemType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static final OpsItemType[] getAllOpsItemTypes() {
        return new OpsItemType[]{UNKNOWN_OPS, GROUPS, SUBJECTS_MOVIE, SUBJECTS_AUDIO, BANNER, ICON, RANKING};
    }
}
