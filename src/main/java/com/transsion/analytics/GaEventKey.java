/*
 * Empty abstract base type with no members of its own.
 */
package com.transsion.analytics;

public abstract class GaEventKey {
}
