package com.transsion.novel.download;

public final class R$drawable {
    /**
     * Not final, so the value is read at run time, not copied in as a constant.
     */
    public static int ic_dialog_delete = 2131231145;

    private R$drawable() {
    }
}
