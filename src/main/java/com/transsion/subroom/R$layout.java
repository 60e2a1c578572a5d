package com.transsion.subroom;

/**
 * Layout resource ids. tab_bottom here differs from the view id with that name.
 */
public final class R$layout {

    public static int activity_guide = 2131558442;
    public static int activity_main = 2131558446;
    public static int activity_not_available = 2131558450;
    public static int activity_splash = 2131558468;
    public static int fragment_guide = 2131558660;
    public static int fragment_user_prefer = 2131558706;
    public static int item_user_prefer = 2131558821;
    public static int tab_bottom = 2131559078;

    private R$layout() {}
}
