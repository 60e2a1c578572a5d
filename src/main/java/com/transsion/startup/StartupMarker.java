/*
 * Empty abstract class with no members, state or behaviour.
 */
package com.transsion.startup;

public abstract class StartupMarker {}
