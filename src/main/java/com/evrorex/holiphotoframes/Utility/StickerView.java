/*
 * A RelativeLayout holding one ImageView that fits the bitmap, sized width x height and centred in
 * its parent. Every touch is converted toward parent coordinates and fed to a TwoFingerGesture.
 * Its results are applied to the view's translation, scale and rotation properties, so the layout
 * position itself never changes. A touch counts as a click only if no second finger came down and
 * the finger stayed within the touch slop of where it started.
 */
package com.evrorex.holiphotoframes.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker, a text or a cut-out placed on the picture. A new one is selected and drawn with an
 * outline. Dragging moves it, two fingers scale and turn it, and a tap is a click.
 */
public class StickerView extends RelativeLayout {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TwoFingerGesture gesture = new TwoFingerGesture();
    /**
     * Distance in pixels a finger may move before the touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private boolean selected = true;
    private boolean dragged;
    private float downX, downY;

    public StickerView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        outlinePaint.setColor(Color.rgb(255, 179, 0));

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(bitmap);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams params = new LayoutParams(width, height);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /** Hides the outline. */
    public void deselect() {
        selected = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected) {
            // Inset by half the stroke width, because a stroke is centred on the rectangle's
            // edges; this keeps the whole 4-pixel line inside the view's bounds.
            float half = outlinePaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view moves with the gesture, so its events are read in the parent's frame.
        MotionEvent inParent = MotionEvent.obtain(event);
        // getMatrix holds the view's translation, scale and rotation, so this maps local points
        // into a frame fixed to the parent, offset by the view's left and top. That is enough,
        // because the gesture uses only differences between points.
        inParent.transform(getMatrix());
        gesture.onTouch(inParent);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = inParent.getX();
            downY = inParent.getY();
            dragged = false;
            // Any new touch selects the view again and brings back its outline.
            selected = true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN
                || Math.hypot(inParent.getX() - downX, inParent.getY() - downY) > touchSlop) {
            // Once set, dragged stays true until the next ACTION_DOWN, so moving away and back
            // still does not make a tap.
            dragged = true;
        }
        // The copy from obtain goes back to the pool once its values have been read.
        inParent.recycle();
        // On ACTION_UP the gesture reports no change, so the property updates below leave the view
        // where it is.
        if (action == MotionEvent.ACTION_UP && !dragged) {
            performClick();
        }
        setTranslationX(getTranslationX() + gesture.moveX);
        setTranslationY(getTranslationY() + gesture.moveY);
        setScaleX(getScaleX() * gesture.scale);
        setScaleY(getScaleY() * gesture.scale);
        setRotation(getRotation() + gesture.turn);
        invalidate();
        return true;
    }
}
