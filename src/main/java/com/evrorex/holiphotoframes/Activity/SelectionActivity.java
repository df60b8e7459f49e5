/*
 * Lets the user cut a free-form region out of AppUtils.croppedBitmap. OutlineView draws the bitmap
 * fitted to the view and records each touch as a path point in bitmap pixels. Because of that, the
 * path applies to the full-size bitmap without rescaling. On Done, cutOut masks the bitmap with
 * that path and a PNG copy is written. The screen then returns RESULT_OK so the caller can read
 * AppUtils.selectedBitmap.
 */
package com.evrorex.holiphotoframes.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user traces an outline around the part of AppUtils.croppedBitmap to keep. Done puts that
 * part, transparent outside the outline, in AppUtils.selectedBitmap and keeps a copy in the
 * "Crop History" folder.
 */
public class SelectionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its outline field is read directly by onClick, which is why that field is package-private.
     */
    OutlineView outlineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        getSupportActionBar().setTitle("Trace the outline");
        // Cleared first, so that leaving with Back adds nothing to the editor.
        AppUtils.selectedBitmap = null;
        outlineView = findViewById(R.id.outline_view);
        outlineView.setBitmap(AppUtils.croppedBitmap);
        findViewById(R.id.done_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no cropped bitmap, selectedBitmap stays null from onCreate, yet RESULT_OK is still
        // returned.
        if (AppUtils.croppedBitmap != null) {
            AppUtils.selectedBitmap = cutOut(AppUtils.croppedBitmap, outlineView.outline);
            saveToHistory(AppUtils.selectedBitmap);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The part of source inside outline (in source pixels), transparent outside it and cut to the
     * outline's bounds. With no outline traced, a copy of the whole image.
     */
    static Bitmap cutOut(Bitmap source, Path outline) {
        RectF bounds = new RectF();
        // computeBounds with exact set to true measures the curve itself. roundOut widens the
        // result to whole pixels, so no pixel touched by the outline falls outside the cut.
        outline.computeBounds(bounds, true);
        Rect cut = new Rect();
        bounds.roundOut(cut);
        // intersect both tests for overlap and clips cut to the bitmap. Example: a trace from
        // (-5,10) to (30,50) on a 40x40 bitmap gives cut (0,10,30,40). An empty path, a trace
        // wholly off the picture, or a zero-area result such as a straight line takes the
        // full-copy branch.
        if (outline.isEmpty() || !cut.intersect(0, 0, source.getWidth(), source.getHeight()) || cut.isEmpty()) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap result = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The result is only as large as the clipped bounds. Shifting by -cut.left and -cut.top
        // lets both the path and the source be drawn at their own coordinates.
        canvas.translate(-cut.left, -cut.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The opaque black path is drawn first. SRC_IN then keeps source pixels only where the
        // path left alpha, scaled by that alpha. This keeps the anti-aliased edge soft and leaves
        // everything outside fully transparent.
        canvas.drawPath(outline, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    private void saveToHistory(Bitmap bitmap) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames"), "Crop History");
        dir.mkdirs();
        // Named by the current time in milliseconds, so each Done adds a new file instead of
        // replacing an earlier one.
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".png"))) {
            // PNG keeps the transparent outside; the quality value 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("SelectionActivity", "cut-out not saved", e);
        }
    }

    /** Shows the image fitted in the view and records the traced outline in image pixels. */
    public static class OutlineView extends View {
        /**
         * Kept in bitmap pixels, the coordinates cutOut expects. shown is a copy mapped to view
         * pixels and is used only for drawing.
         */
        final Path outline = new Path();
        private final Path shown = new Path();
        /**
         * toView fits the bitmap centred in the view, keeping its aspect ratio; toImage is its
         * inverse and maps touches back. Both stay identity until onSizeChanged runs with a bitmap
         * set, so setBitmap has to come before the view is first sized, as it does in onCreate.
         */
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;

        public OutlineView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(6f);
            linePaint.setColor(Color.rgb(255, 179, 0));
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (bitmap != null) {
                // Example: a 100x50 bitmap in a 400x400 view is scaled by 4 to 400x200 and moved
                // down 100 to centre it. toImage then maps the view point (200,300) back to
                // (50,50).
                toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
                toView.invert(toImage);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, toView, null);
            // The path is mapped again on every draw, so the line follows the outline while the
            // finger is still moving.
            outline.transform(toView, shown);
            canvas.drawPath(shown, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Points are mapped into bitmap pixels before they are added. Points beyond the
            // picture are kept as they are, and cutOut clips them later.
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new trace replaces the old one.
                    outline.reset();
                    outline.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    outline.lineTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_UP:
                    outline.lineTo(point[0], point[1]);
                    outline.close();
                    break;
                // Other actions, such as a second finger coming down, leave the outline unchanged
                // but are still consumed.
                default:
                    return true;
            }
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the following MOVE and
            // UP events.
            return true;
        }
    }
}
