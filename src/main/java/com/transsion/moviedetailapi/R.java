package com.transsion.moviedetailapi;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    public static final class mipmap {
        /**
         * Not final, so the id is read at run time rather than copied in where used.
         */
        public static int movie_staff_default_avatar = 2131624188;

        private mipmap() {
        }
    }
}
