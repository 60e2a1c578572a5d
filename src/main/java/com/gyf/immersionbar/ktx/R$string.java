package com.gyf.immersionbar.ktx;

/**
 * String resource ids under the 0x7f11 high half; each is a handle used to look up text, not the
 * text itself.
 */
public final class R$string {
  /**
   * Not final, so the value is read at run time and cannot serve as a switch case constant.
   */
  public static int abc_action_bar_home_description = 0x7f110003;

  public static int abc_action_bar_up_description = 0x7f110004;

  public static int abc_action_menu_overflow_description = 0x7f110005;

  public static int abc_action_mode_done = 0x7f110006;

  public static int abc_activity_chooser_view_see_all = 0x7f110007;

  public static int abc_activitychooserview_choose_application = 0x7f110008;

  public static int abc_capital_off = 0x7f110009;

  public static int abc_capital_on = 0x7f11000a;

  public static int abc_menu_alt_shortcut_label = 0x7f11000b;

  public static int abc_menu_ctrl_shortcut_label = 0x7f11000c;

  public static int abc_menu_delete_shortcut_label = 0x7f11000d;

  public static int abc_menu_enter_shortcut_label = 0x7f11000e;

  public static int abc_menu_function_shortcut_label = 0x7f11000f;

  public static int abc_menu_meta_shortcut_label = 0x7f110010;

  public static int abc_menu_shift_shortcut_label = 0x7f110011;

  public static int abc_menu_space_shortcut_label = 0x7f110012;

  public static int abc_menu_sym_shortcut_label = 0x7f110013;

  public static int abc_prepend_shortcut_label = 0x7f110014;

  public static int abc_search_hint = 0x7f110015;

  public static int abc_searchview_description_clear = 0x7f110016;

  public static int abc_searchview_description_query = 0x7f110017;

  public static int abc_searchview_description_search = 0x7f110018;

  public static int abc_searchview_description_submit = 0x7f110019;

  public static int abc_searchview_description_voice = 0x7f11001a;

  public static int abc_shareactionprovider_share_with = 0x7f11001b;

  public static int abc_shareactionprovider_share_with_application = 0x7f11001c;

  public static int abc_toolbar_collapse_description = 0x7f11001d;

  /**
   * Ids jump from 0x01d to 0x395 here; list order does not mean adjacent numbering.
   */
  public static int search_menu_title = 0x7f110395;

  public static int status_bar_notification_info_overflow = 0x7f1103fe;

  /**
   * Private constructor blocks instantiation.
   */
  private R$string() {  }
}
