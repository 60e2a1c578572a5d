/*
 * An empty abstract base type that adds no members or behaviour.
 */
package com.transsion.player.orplayer;

public abstract class PlayerBase {


}
