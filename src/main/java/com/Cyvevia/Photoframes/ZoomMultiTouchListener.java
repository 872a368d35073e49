/*
 * Moves and scales the view it is attached to. DOWN and POINTER_UP record a reference finger
 * position, and POINTER_DOWN records the gap between the first two fingers. MOVE then either
 * scales by the ratio of the new gap to the last one, or shifts the translation by how far the
 * finger has moved from the reference.
 */
package com.Cyvevia.Photoframes;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/** Zoom mode: one finger drags the view it is set on, two fingers pinch-zoom it. */
public class ZoomMultiTouchListener implements OnTouchListener {
    private float downX;
    private float downY;
    private float distance;

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                distance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(stays);
                downY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float now = distance(event);
                    // The scale is multiplied by the ratio of the gaps: fingers at x 50 and 100
                    // (gap 50) moving to 40 and 110 (gap 70) turn a scale of 1 into 1.4.
                    float scale = view.getScaleX() * now / distance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    distance = now;
                } else {
                    // The event is in the view's own, scaled coordinates: the finger keeps its
                    // point of the view under it.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
        }
        // Every event is consumed, so later moves and ups keep arriving at this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
