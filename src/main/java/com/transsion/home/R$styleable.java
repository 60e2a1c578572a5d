package com.transsion.home;

/**
 * Each RoundedConstraintLayout_ index is a position in the array below. For example, index 2
 * selects 2130969176, the value of R$attr.cornerRadius.
 */
public final class R$styleable {
    public static int RoundedConstraintLayout_bottomLeftRadius = 0;
    public static int RoundedConstraintLayout_bottomRightRadius = 1;
    public static int RoundedConstraintLayout_cornerRadius = 2;
    public static int RoundedConstraintLayout_topLeftRadius = 3;
    public static int RoundedConstraintLayout_topRightRadius = 4;
    /**
     * The array holds copies of the R$attr numbers, not references, so changing an R$attr field
     * leaves these entries unchanged.
     */
    public static int[] RoundedConstraintLayout = {2130968977, 2130968982, 2130969176, 2130970227, 2130970231};

    private R$styleable() {
    }
}
