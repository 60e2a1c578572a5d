/*
 * Abstract class with no members, so it holds no state and defines no behavior.
 */
package com.galviza.downloader.dialog;

public abstract class DialogHolder {
}
