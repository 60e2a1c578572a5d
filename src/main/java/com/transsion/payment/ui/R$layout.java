package com.transsion.payment.ui;

/**
 * Layout resource ids. Values must match the packaged resources.
 */
public final class R$layout {
    public static int activity_recharge_business = 2131558460;
    public static int item_product = 2131558772;
    public static int payment_panel_dialog_layout = 2131559026;
    public static int payment_retention_dialog_layout = 2131559027;

    private R$layout() {
    }
}
