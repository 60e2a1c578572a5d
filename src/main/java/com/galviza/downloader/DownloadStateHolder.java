/*
 * Abstract class with no members, so it holds no state and defines no behavior.
 */
package com.galviza.downloader;

public abstract class DownloadStateHolder {

}
