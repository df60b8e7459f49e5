/*
 * Draws one bitmap under a transform made of a centre, a scale and a rotation. Every touch goes to
 * a TwoFingerGesture, and its per-event changes are added to those fields. loadImage computes a
 * home placement that fits the bitmap, and onCenterKeyPressed returns to it. release drops the
 * bitmap, after which touches pass through.
 */
package com.evrorex.holiphotoframes.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the user's photo under the frame. One finger drags it; two fingers scale and turn it.
 */
public class PhotoSortrView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Bitmap photo;
    private float centerX, centerY, scale = 1f, angle;
    private float homeX, homeY, homeScale = 1f;

    private final TwoFingerGesture gesture = new TwoFingerGesture();

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photo fitted into width x height and centred there. */
    public void loadImage(Context context, Bitmap bitmap, int width, int height) {
        photo = bitmap;
        if (bitmap != null) {
            // The fit scale is the smaller ratio, so the whole photo is visible. Example: a
            // 2000x1000 photo in 500x500 gets min(0.25, 0.5) = 0.25 and is shown 500x250. A null
            // bitmap keeps the previous homeScale.
            homeScale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        }
        homeX = width / 2f;
        homeY = height / 2f;
        onCenterKeyPressed();
    }

    /** Puts the photo back where loadImage placed it. */
    public void onCenterKeyPressed() {
        centerX = homeX;
        centerY = homeY;
        scale = homeScale;
        angle = 0f;
        invalidate();
    }

    /** Lets go of the photo. */
    public void release() {
        photo = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo == null) {
            return;
        }
        // The order matters: translate to the centre, then rotate and scale about it, and draw the
        // bitmap centred on the origin. This makes turns and zooms pivot on the photo's centre.
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        canvas.drawBitmap(photo, -photo.getWidth() / 2f, -photo.getHeight() / 2f, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            // With no photo, returning false lets the touch reach views underneath.
            return false;
        }
        gesture.onTouch(event);
        centerX += gesture.moveX;
        centerY += gesture.moveY;
        // Scale multiplies and angle adds, because the gesture reports a ratio and a difference in
        // degrees since the previous event.
        scale *= gesture.scale;
        angle += gesture.turn;
        invalidate();
        return true;
    }
}
