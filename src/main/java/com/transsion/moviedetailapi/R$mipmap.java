package com.transsion.moviedetailapi;

public final class R$mipmap {
    /**
     * Not final, so the id is read at run time rather than copied in where used.
     */
    public static int movie_staff_default_avatar = 2131624188;

    private R$mipmap() {
    }
}
