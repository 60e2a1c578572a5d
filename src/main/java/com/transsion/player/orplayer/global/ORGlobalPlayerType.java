/*
 * Lists three player categories. allTypes returns a new array in declaration order on each call,
 * so changing it affects no other caller.
 */
package com.transsion.player.orplayer.global;

public enum ORGlobalPlayerType {
    LOCAL_VIDEO,
    LOCAL_MUSIC,
    ONLINE_MUSIC;

    public final static ORGlobalPlayerType[] allTypes(){
        return new ORGlobalPlayerType[]{
                LOCAL_VIDEO,
                LOCAL_MUSIC,
                ONLINE_MUSIC
        };
    }
}
