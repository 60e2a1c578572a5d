/*
 * Abstract class with no members, so it holds no state and defines no behavior.
 */
package com.galviza.downloader.viewmodel;

public abstract class ViewModelHolder {
}
