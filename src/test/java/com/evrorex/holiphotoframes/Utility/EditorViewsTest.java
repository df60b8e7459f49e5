/*
 * Checks the two touch-driven editor views by drawing them into bitmaps and sampling pixels: the
 * picture's colour where it should be and 0 where it should not. Touches are built from x, y pairs
 * and dispatched straight to the view.
 */
package com.evrorex.holiphotoframes.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrorex.holiphotoframes.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorViewsTest {

    final Context context = RuntimeEnvironment.getApplication();

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** An event with one or two fingers: x, y pairs. */
    static MotionEvent event(int action, float... xy) {
        // An odd trailing value is dropped, and pointer ids run from 0 in the order given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    static void touch(View view, int action, float... xy) {
        view.dispatchTouchEvent(event(action, xy));
    }

    /**
     * ACTION_POINTER_DOWN with pointer index 1 packed into the index bits, meaning a second finger
     * goes down.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void photoIsFittedDraggedPinchedTurnedAndPutBack() {
        PhotoSortrView view = new PhotoSortrView(context, null);
        view.layout(0, 0, 100, 100);
        // The 50 x 20 picture is scaled by 2 to fill the 100 width, so it is 40 tall and spans y
        // 30 to 70; (2, 50) falls inside and (50, 25) above it.
        view.loadImage(context, solid(Color.BLUE, 50, 20), 100, 100);
        // Fitted: 100 x 40, centred.
        assertEquals(Color.BLUE, TestSupport.draw(view).getPixel(2, 50));
        assertEquals(0, TestSupport.draw(view).getPixel(50, 25));

        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 80);
        touch(view, MotionEvent.ACTION_UP, 50, 80);
        // Dragging 30 down moves the picture to y 60 to 100, so (50, 50) is now empty and (50, 95)
        // is covered.
        assertEquals(0, TestSupport.draw(view).getPixel(50, 50));
        assertEquals(Color.BLUE, TestSupport.draw(view).getPixel(50, 95));

        // The test expects this to put the photo back to its fitted, centred place, so the pinch
        // below starts from the middle.
        view.onCenterKeyPressed();
        touch(view, MotionEvent.ACTION_DOWN, 40, 50);
        touch(view, SECOND_DOWN, 40, 50, 60, 50);
        // The fingers go from 20 apart side by side to 20 apart one above the other, a quarter
        // turn; the next move spreads them to 40.
        touch(view, MotionEvent.ACTION_MOVE, 50, 40, 50, 60);
        touch(view, MotionEvent.ACTION_MOVE, 50, 30, 50, 70);
        // Turned a quarter and doubled: 80 wide and 200 tall.
        assertEquals(Color.BLUE, TestSupport.draw(view).getPixel(50, 2));
        // Turned, the picture is 40 x 100; doubled about the centre it spans x 10 to 90, so x 5 is
        // outside and y 2 is inside.
        assertEquals(0, TestSupport.draw(view).getPixel(5, 50));

        view.onCenterKeyPressed();
        assertEquals(Color.BLUE, TestSupport.draw(view).getPixel(2, 50));
        assertEquals(0, TestSupport.draw(view).getPixel(50, 25));

        view.release();
        assertEquals(0, TestSupport.draw(view).getPixel(50, 50));
    }

    @Test
    public void stickerIsOutlinedUntilDeselectedMovesAndClicksOnATap() {
        StickerView sticker = new StickerView(context, solid(Color.RED, 10, 10), 100, 100);
        sticker.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 100, 100);
        // The 10 x 10 picture is sampled at the centre and at a corner; an outline covers the
        // corner pixel until deselect.
        assertEquals(Color.RED, TestSupport.draw(sticker).getPixel(50, 50));
        assertNotEquals(Color.RED, TestSupport.draw(sticker).getPixel(1, 1));
        sticker.deselect();
        assertEquals(Color.RED, TestSupport.draw(sticker).getPixel(1, 1));

        int[] clicks = {0};
        sticker.setOnClickListener(v -> clicks[0]++);
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(1, clicks[0]);

        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 60);
        touch(sticker, MotionEvent.ACTION_UP, 80, 60);
        assertEquals("a drag is no click", 1, clicks[0]);
        assertEquals(30f, sticker.getTranslationX(), 0.01f);
        assertEquals(10f, sticker.getTranslationY(), 0.01f);

        touch(sticker, MotionEvent.ACTION_DOWN, 40, 50);
        touch(sticker, SECOND_DOWN, 40, 50, 60, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 30, 50, 70, 50);
        // The finger spacing goes from 20 to 40 along one horizontal line, so the scale doubles
        // and the angle stays 0.
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(0f, sticker.getRotation(), 0.01f);
    }
}
