/*
 * Play-list categories, each carrying a string value identical to its constant name. allTypes
 * returns a new array in declaration order.
 */
package com.transsion.postdetail.playlist;

public enum PlayListType {
    IMDB("IMDB"),
    FORYOU("FORYOU"),
    TVSHOW("TVSHOW"),
    MOVIE("MOVIE"),
    CAST("CAST");


    private final String value;

    PlayListType(String value1) {
        this.value = value1;
    }

    public final static PlayListType[] allTypes(){
        return new PlayListType[]{
                IMDB,FORYOU,TVSHOW,MOVIE,CAST
        };
    }

    /**
     * Returns the category string, for example "TVSHOW" for TVSHOW.
     */
    public final String getValue() {
        return this.value;
    }

}
