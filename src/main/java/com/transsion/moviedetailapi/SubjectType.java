/*
 * Subject categories, each tied to an integer code from 1 (MOVIE) to 7 (SHORT_TV), read through
 * getValue.
 */
package com.transsion.moviedetailapi;

public enum SubjectType {
    MOVIE(1),
    TV(2),
    VSHOW(3),
    AUDIO(4),
    EDUCATION(5),
    MUSIC(6),
    SHORT_TV(7);

    private final int value;

    SubjectType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Returns a new array on each call, in code order.
     */
    public static final SubjectType[] getAllSubjectTypes() {
        return new SubjectType[]{MOVIE, TV, VSHOW, AUDIO, EDUCATION, MUSIC, SHORT_TV};
    }
}
