/*
 * Turns a stream of MotionEvents into per-event changes. The first two fingers still down give a
 * midpoint, a distance and an angle. Each call compares these with the values saved from the
 * previous call. Callers read moveX, moveY, scale and turn right after onTouch and fold them into
 * their own transform.
 */
package com.evrorex.holiphotoframes.Utility;

import android.view.MotionEvent;

/**
 * Follows a drag with one finger and a pinch and turn with two. After each event it holds how far
 * the fingers moved, how much they spread and how far they turned since the previous event.
 */
class TwoFingerGesture {
    /**
     * Reset on every call to no change (0, 0, 1, 0), so an event that moved nothing applies
     * nothing.
     */
    float moveX, moveY, scale = 1f, turn;

    private float lastX, lastY, lastDistance, lastAngle;
    private int lastCount;

    /** Takes the next event, whose coordinates must be in a frame that does not move with the gesture. */
    void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        moveX = moveY = turn = 0f;
        scale = 1f;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // lastCount 0 never equals 1 or 2, so the next event starts a fresh step.
            lastCount = 0;
            return;
        }
        // On ACTION_POINTER_UP the lifted finger is still in the event: leave it out.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1, second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == lifted) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        // With one finger, second repeats first: the midpoint is that finger, the distance is 0,
        // and scale stays 1.
        int count = second < 0 ? 1 : 2;
        if (second < 0) {
            second = first;
        }
        float x = (event.getX(first) + event.getX(second)) / 2f;
        float y = (event.getY(first) + event.getY(second)) / 2f;
        float dx = event.getX(second) - event.getX(first), dy = event.getY(second) - event.getY(first);
        float distance = (float) Math.hypot(dx, dy);
        // Example: fingers at (0,0) and (100,0), then at (0,0) and (0,200). Distance goes from 100
        // to 200, giving scale 2, and angle goes from 0 to 90, giving turn 90.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // A change in the number of fingers starts a new step, so the midpoint does not jump.
        if (count == lastCount) {
            moveX = x - lastX;
            moveY = y - lastY;
            // A lastDistance of 0, meaning two fingers at one point, would divide by zero, so
            // scale and turn then stay at no change.
            if (count == 2 && lastDistance > 0f) {
                scale = distance / lastDistance;
                turn = angle - lastAngle;
            }
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        lastCount = count;
    }
}
