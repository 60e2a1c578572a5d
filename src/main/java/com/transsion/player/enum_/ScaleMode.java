/*
 * Three ways to scale video into its layout, each tied to a fixed integer code from 0 to 2 that
 * getValue returns.
 */
package com.transsion.player.enum_;

public enum ScaleMode {

    SCALE_ASPECT_FIT(0), //宽高比适应: 视频适应布局并居中显示，有宽或高可能不会缩放满(Important)
    SCALE_ASPECT_FILL(1), //宽高比填充: 视频宽高缩放比例不变并在布局内居中展示，完全展示无白边留空(Important)
    SCALE_TO_FILL(2);  //拉伸填充: 视频缩放到布局宽高，显示完整的没有留黑边

    private final int value;

    private ScaleMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

}
