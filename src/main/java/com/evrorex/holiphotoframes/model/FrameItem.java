/*
 * Immutable holder of a tile's drawable id and type, both set once in the constructor; the
 * backgrounds test reads getType for each tile.
 */
package com.evrorex.holiphotoframes.model;

/** A frame or background tile: its drawable and its type (0 free, 1 locked). */
public class FrameItem {
    private final int imageId;
    private final int type;

    public FrameItem(int imageId, int type) {
        this.imageId = imageId;
        this.type = type;
    }

    public int getImageId() {
        return imageId;
    }

    public int getType() {
        return type;
    }
}
