/*
 * An empty abstract base type that adds no members or behaviour.
 */
package com.transsion.player.orplayer.media;

public abstract class MediaPlayerBase {


}
