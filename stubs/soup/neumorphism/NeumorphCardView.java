/*
 * Paints only a flat rounded fill with no light or dark shadows, unlike the library's card, which
 * draws those shadows for its raised or pressed look.
 */
package soup.neumorphism;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the neumorphism library's card, which no registry here serves: a FrameLayout with
 * just the members the app calls. It paints a rounded background, darker for shape type 2 (the
 * selected tool) than for 0, and its stroke once a colour and width are set.
 */
public class NeumorphCardView extends FrameLayout {
    private final GradientDrawable shape = new GradientDrawable();
    private final ColorStateList backgroundColor = ColorStateList.valueOf(0xFFE0E5EC);
    private ColorStateList strokeColor;
    private float strokeWidth;

    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setShapeType(0);
        setBackground(shape);
    }

    public void setShapeType(int shapeType) {
        shape.setColor(shapeType == 2 ? ColorStateList.valueOf(0xFFA3B1C6) : backgroundColor);
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        shape.setStroke(Math.round(strokeWidth), strokeColor);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        shape.setStroke(Math.round(strokeWidth), strokeColor);
    }

    public ColorStateList getBackgroundColor() {
        return backgroundColor;
    }
}
