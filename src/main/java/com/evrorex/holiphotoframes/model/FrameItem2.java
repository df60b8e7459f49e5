/*
 * Immutable holder for a frame tile, set once in the constructor. It keeps the frame's shape type
 * separate from its lock state, whereas FrameItem uses one type field for the lock.
 */
package com.evrorex.holiphotoframes.model;

/** A tile of the frame grid: its drawable, its type (0, 1 or 2) and its lock state (0 free, 1 locked). */
public class FrameItem2 {
    private final int imageRes;
    private final int type;
    private final int lockState;

    public FrameItem2(int imageRes, int type, int lockState) {
        this.imageRes = imageRes;
        this.type = type;
        this.lockState = lockState;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }

    public int getLockState() {
        return lockState;
    }
}
