package com.transsion.home;

/**
 * Two mipmap resource ids, mutable ints like the other holders. bg_selected here is a separate id
 * from R$drawable.bg_item_selected.
 */
public final class R$mipmap {
    public static int bg_selected = 2131623953;
    public static int icon_back_black = 2131624107;

    private R$mipmap() {
    }
}
