/*
 * Draws the photo unscaled at the view's top-left and lets one finger trace a yellow outline over
 * it. onTouch builds the drawn Path and the static points list together, one point per down or
 * move event, and onDraw paints the bitmap and then the path. Every touch-down wipes the previous
 * stroke, so only the last one counts. Lifting the finger closes the stroke and sets the static
 * closed flag.
 */
package com.Cyvevia.Photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo at 0,0 and records the path a finger draws over it. The path's points, in order,
 * are in points; lifting the finger closes the path back to its first point.
 */
public class FrameCropView extends View implements OnTouchListener {
    /**
     * Static, so every instance shares one list and readers need no reference to a view;
     * constructing a new view clears it through resetPath.
     */
    public static List<PointF> points = new ArrayList<>();
    private static boolean closed;
    private final Bitmap bitmap;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.YELLOW);
        setOnTouchListener(this);
        resetPath();
    }

    /** True once a closed path has been drawn: the cut keeps the inside of the path. */
    public static boolean isClosed() {
        return closed;
    }

    public void resetPath() {
        points.clear();
        closed = false;
        path.reset();
        invalidate();
    }

    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPath();
                path.moveTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
                // An UP with no recorded DOWN leaves the path open. The closing point copies the
                // first, so a square traced as a down, three moves and an up gives five points,
                // and the last equals the first.
                if (!points.isEmpty()) {
                    PointF first = points.get(0);
                    path.close();
                    points.add(new PointF(first.x, first.y));
                    closed = true;
                }
                break;
        }
        invalidate();
        return true;
    }

    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawPath(path, paint);
    }
}
