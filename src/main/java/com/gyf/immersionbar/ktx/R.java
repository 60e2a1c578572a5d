package com.gyf.immersionbar.ktx;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Layout resource ids, all sharing the 0x7f0d high half; only the low 16 bits differ, e.g.
     * 0x7f0d0083 has entry index 0x83 = 131.
     */
    public static final class layout {
      /**
       * Static but not final, so callers read the value at run time instead of inlining it, and these
       * ids cannot be switch case labels.
       */
      public static int abc_action_bar_title_item = 0x7f0d0000;

      public static int abc_action_bar_up_container = 0x7f0d0001;

      public static int abc_action_menu_item_layout = 0x7f0d0002;

      public static int abc_action_menu_layout = 0x7f0d0003;

      public static int abc_action_mode_bar = 0x7f0d0004;

      public static int abc_action_mode_close_item_material = 0x7f0d0005;

      public static int abc_activity_chooser_view = 0x7f0d0006;

      public static int abc_activity_chooser_view_list_item = 0x7f0d0007;

      public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;

      public static int abc_alert_dialog_material = 0x7f0d0009;

      public static int abc_alert_dialog_title_material = 0x7f0d000a;

      public static int abc_cascading_menu_item_layout = 0x7f0d000b;

      public static int abc_dialog_title_material = 0x7f0d000c;

      public static int abc_expanded_menu_layout = 0x7f0d000d;

      public static int abc_list_menu_item_checkbox = 0x7f0d000e;

      public static int abc_list_menu_item_icon = 0x7f0d000f;

      public static int abc_list_menu_item_layout = 0x7f0d0010;

      public static int abc_list_menu_item_radio = 0x7f0d0011;

      public static int abc_popup_menu_header_item_layout = 0x7f0d0012;

      public static int abc_popup_menu_item_layout = 0x7f0d0013;

      public static int abc_screen_content_include = 0x7f0d0014;

      public static int abc_screen_simple = 0x7f0d0015;

      public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;

      public static int abc_screen_toolbar = 0x7f0d0017;

      public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;

      public static int abc_search_view = 0x7f0d0019;

      public static int abc_select_dialog_material = 0x7f0d001a;

      public static int abc_tooltip = 0x7f0d001b;

      /**
       * Numbering jumps from 0x001b to 0x0083, so never derive one id from another by offset.
       */
      public static int custom_dialog = 0x7f0d0083;

      public static int notification_action = 0x7f0d024f;

      public static int notification_action_tombstone = 0x7f0d0250;

      public static int notification_template_custom_big = 0x7f0d025d;

      public static int notification_template_icon_group = 0x7f0d025e;

      public static int notification_template_part_chronometer = 0x7f0d0262;

      public static int notification_template_part_time = 0x7f0d0263;

      public static int select_dialog_item_material = 0x7f0d029e;

      public static int select_dialog_multichoice_material = 0x7f0d029f;

      public static int select_dialog_singlechoice_material = 0x7f0d02a0;

      public static int support_simple_spinner_dropdown_item = 0x7f0d02a5;

      /**
       * The class only carries ids and is never instantiated.
       */
      private layout() {  }
    }

    /**
     * String resource ids under the 0x7f11 high half; each is a handle used to look up text, not the
     * text itself.
     */
    public static final class string {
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
      private string() {  }
    }
}
