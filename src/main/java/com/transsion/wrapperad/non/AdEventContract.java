/*
 * Interface with no members, so implementing it requires no methods.
 */
package com.transsion.wrapperad.non;

public interface AdEventContract {
}
