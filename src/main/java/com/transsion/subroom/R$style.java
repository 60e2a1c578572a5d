package com.transsion.subroom;

/**
 * Style ids. Dots in style names become underscores, e.g. Theme.Subroom.NoActionBar is
 * Theme_Subroom_NoActionBar.
 */
public final class R$style {

    public static int AppTheme_AppStart = 2131886092;
    
    public static int AppTheme_AppStart_Compat = 2131886093;
    public static int Theme_Subroom = 2131886744;
    public static int Theme_Subroom_NoActionBar = 2131886745;
    public static int Theme_Subroom_NoActionBarAd = 2131886746;
    public static int ThemeTrans = 2131886845;
    public static int ThemeTransHot = 2131886846;
    public static int activityAnimation = 2131887201;

    private R$style() {}
}
