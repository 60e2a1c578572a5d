package com.transsion.payment.ui;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Drawable resource ids for this module. Each value must equal the id in the packaged resources.
     */
    public static final class drawable {
        public static int bg_payment_panel_dialog = 2131230886;
        public static int bg_payment_retention_dialog = 2131230887;
        public static int bg_radius_8_color_module_03 = 2131230902;
        public static int bg_radius_8_color_white_10 = 2131230904;
        public static int bg_radius_8_color_white_border_1 = 2131230906;
        public static int bg_top_radius_8_white = 2131230924;

        private drawable() {
        }
    }

    /**
     * View ids used by the payment layouts. Field names follow the XML ids exactly, which is why
     * clRoot and tvLine keep camelCase. Values must match the compiled resource ids.
     */
    public static final class id {
        public static int balance_container = 2131361962;
        public static int btn_bottom = 2131362013;
        public static int btn_invite = 2131362026;
        public static int btn_top = 2131362040;
        public static int clRoot = 2131362082;
        public static int fl_state = 2131362331;
        public static int iv_amount = 2131362536;
        public static int iv_close = 2131362554;
        public static int iv_coins = 2131362555;
        public static int iv_invite_friends = 2131362588;
        public static int iv_invite_tips = 2131362589;
        public static int iv_list = 2131362591;
        public static int iv_pay = 2131362605;
        public static int iv_pay_container = 2131362606;
        public static int iv_payment_methods = 2131362607;
        public static int iv_price = 2131362616;
        public static int iv_product_coins = 2131362617;
        public static int iv_refresh = 2131362619;
        public static int iv_watch_ad = 2131362652;
        public static int iv_watched = 2131362653;
        public static int main = 2131362774;
        public static int methods = 2131362820;
        public static int tvLine = 2131363409;
        public static int tv_methods_line_1 = 2131363570;
        public static int tv_methods_line_2 = 2131363571;
        public static int tv_recharge = 2131363610;
        public static int tv_tips = 2131363671;
        public static int tv_top = 2131363683;
        public static int tv_top_tips = 2131363684;

        private id() {
        }
    }

    /**
     * Layout resource ids. Values must match the packaged resources.
     */
    public static final class layout {
        public static int activity_recharge_business = 2131558460;
        public static int item_product = 2131558772;
        public static int payment_panel_dialog_layout = 2131559026;
        public static int payment_retention_dialog_layout = 2131559027;

        private layout() {
        }
    }

    /**
     * Mipmap icon ids for the payment screens. Values must match the packaged resources.
     */
    public static final class mipmap {
        public static int ic_coin = 2131623994;
        public static int ic_dialog_top = 2131623998;
        public static int ic_google_pay = 2131624016;
        public static int ic_refresh = 2131624050;
        public static int ic_retention_ad = 2131624054;
        public static int ic_retention_invite = 2131624055;
        public static int ic_watch_ad = 2131624106;

        private mipmap() {
        }
    }

    /**
     * String resource ids for payment and network messages. Values must match the packaged resources.
     */
    public static final class string {
        public static int no_network_connection = 2131821218;
        public static int no_network_or_no_service = 2131821219;
        public static int own_this_item = 2131821257;
        public static int payment_coins = 2131821263;
        public static int payment_fail = 2131821264;
        public static int payment_in_progress = 2131821265;
        public static int payment_invite_friends_to_get_coins = 2131821266;
        public static int payment_more_ways_to_get_coins = 2131821267;
        public static int payment_recharge_coins = 2131821268;
        public static int payment_safe_payment_methods = 2131821269;
        public static int payment_select_amount = 2131821270;
        public static int payment_success_coins = 2131821271;
        public static int payment_task_incomplete = 2131821272;
        /**
         * The 10000 is part of the resource name only; nothing in this class limits coin amounts.
         */
        public static int payment_up_to_10000_coins = 2131821273;
        public static int payment_watch_ad_coins = 2131821274;
        public static int payment_watched_today = 2131821275;
        public static int payment_your_balance = 2131821276;
        public static int sku_info_changed = 2131821550;
        public static int successfully_get_coins = 2131821649;
        public static int successfully_updated = 2131821650;

        private string() {
        }
    }

    /**
     * Style and theme resource ids used by the payment dialogs. Values must match the packaged
     * resources.
     */
    public static final class style {
        public static int BaseDialogStyle = 2131886367;
        public static int BottomShowAnimation = 2131886374;
        public static int CommentEditInputDialogTheme = 2131886379;
        public static int FlutterThemeTrans = 2131886419;
        public static int center_DialogStyle = 2131887206;

        private style() {
        }
    }
}
