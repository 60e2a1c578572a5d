/*
 * ViewModel holding one CopyOnWriteArrayList exposed by getItems. Each write copies the array, so
 * readers can iterate while others add.
 */
package com.galviza.downloader.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.CopyOnWriteArrayList;

public class ShortTvDownloadViewModel extends ViewModel {

    public final CopyOnWriteArrayList timeItems = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList getItems() {
        return this.timeItems;
    }
}
