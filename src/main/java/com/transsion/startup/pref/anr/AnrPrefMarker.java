/*
 * Empty abstract class with no members, state or behaviour.
 */
package com.transsion.startup.pref.anr;

public abstract class AnrPrefMarker {}
