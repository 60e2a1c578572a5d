/*
 * Item kinds for a post list, each carrying a string code that getValue returns.
 */
package com.transsion.moviedetailapi.bean;

public enum PostItemType {
    POST("POST"),
    SUBJECT("SUBJECT"),
    GROUP("GROUP"),
    /**
     * The OP_ constants drop the prefix in their code, so OP_BANNER gives "BANNER", the same code
     * as OpsItemType.BANNER.
     */
    OP_SUBJECTS_MOVIE("SUBJECTS_MOVIE"),
    OP_SUBJECTS_AUDIO("SUBJECTS_AUDIO"),
    OP_GROUPS("GROUPS"),
    OP_BANNER("BANNER"),
    OP_ICON("ICON"),
    OP_RANKING("RANKING"),
    TRENDING_NATIVE_AD("TRENDING_NATIVE_AD"),
    /**
     * This is the only lower-case code: NO_NETWORK gives "no_network".
     */
    NO_NETWORK("no_network"),
    PLAY_LIST("PLAY_LIST"),
    GAME_LIST("GAME_LIST");

    private final String value;

    PostItemType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final PostItemType[] getAllPostItemTypes() {
        return new PostItemType[]{POST, SUBJECT, GROUP, OP_SUBJECTS_MOVIE, OP_SUBJECTS_AUDIO, OP_GROUPS, OP_BANNER, OP_ICON, OP_RANKING, TRENDING_NATIVE_AD, NO_NETWORK, PLAY_LIST, GAME_LIST};
    }
}
