/*
 * Abstract class that declares no members and cannot be instantiated directly.
 */
package com.transsion.usercenter.profile;

public abstract class ProfileBase {

}
