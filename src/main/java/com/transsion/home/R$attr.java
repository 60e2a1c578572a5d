package com.transsion.home;

/**
 * Attribute ids. The same five values appear, in this order, in
 * R$styleable.RoundedConstraintLayout.
 */
public final class R$attr {
    public static int bottomLeftRadius = 2130968977;
    public static int bottomRightRadius = 2130968982;
    public static int cornerRadius = 2130969176;
    public static int topLeftRadius = 2130970227;
    public static int topRightRadius = 2130970231;

    private R$attr() {
    }
}
