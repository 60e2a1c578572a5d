/*
 * Declares an empty abstract base class with no members.
 */
package com.transsion.baselib.thread;

public abstract class ThreadBase  {
}
