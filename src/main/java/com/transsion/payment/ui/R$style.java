package com.transsion.payment.ui;

/**
 * Style and theme resource ids used by the payment dialogs. Values must match the packaged
 * resources.
 */
public final class R$style {
    public static int BaseDialogStyle = 2131886367;
    public static int BottomShowAnimation = 2131886374;
    public static int CommentEditInputDialogTheme = 2131886379;
    public static int FlutterThemeTrans = 2131886419;
    public static int center_DialogStyle = 2131887206;

    private R$style() {
    }
}
