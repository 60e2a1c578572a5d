/*
 * Abstract class with no members, so it holds no state and defines no behavior.
 */
package com.transsion.wrapperad.non;

public abstract class AdConfigHolder {

}
