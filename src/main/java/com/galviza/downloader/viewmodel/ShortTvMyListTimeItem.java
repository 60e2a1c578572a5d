/*
 * Serializable list entry that carries a date string. getItemType always returns 1, so adapters
 * can tell it apart from other item types.
 */
package com.galviza.downloader.viewmodel;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ShortTvMyListTimeItem implements entity.ListItem, Serializable {
    private final String date;

    public ShortTvMyListTimeItem(String str) {
        this.date = str;
    }

    public final String getDate() {
        return this.date;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
