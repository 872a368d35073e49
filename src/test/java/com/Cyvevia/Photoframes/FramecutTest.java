/*
 * Robolectric tests of the cut screen, driven as a user would drive it. Each test opens the screen
 * from Mainframes1's Cut button with a 400 by 300 all-blue photo in Const.photobitmap. It then
 * taps buttons and sends synthetic touches to the drawing view or to crop_it. Finally it checks
 * icons, layout sizes, the snackbar, dialogs and which bitmap is left in Const.photobitmap. The
 * drawing view's result is read through FrameCropView's static points and isClosed.
 */
package com.Cyvevia.Photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FramecutTest {
    /**
     * The photo's only colour, so any pixel that is not PHOTO comes from the stroke or the
     * background.
     */
    private static final int PHOTO = Color.BLUE;
    private Bitmap photo;

    @Before
    public void pickPhoto() {
        photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // Const.photobitmap is static and outlives each test, so it is reset here; assertSame and
        // assertNotSame later tell whether done replaced this exact object.
        Const.photobitmap = photo;
    }

    /** Opens the cut screen as the app does: from Mainframes1's Cut button. */
    private static ActivityController<Framecut> open() {
        Mainframes1 main = Robolectric.buildActivity(Mainframes1.class).setup().get();
        main.findViewById(R.id.open_cut).performClick();
        // The Intent that Mainframes1 started is replayed into a new Framecut, and setup takes the
        // activity through create, start, resume and visible.
        return Robolectric.buildActivity(Framecut.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static ViewGroup cropIt(Framecut framecut) {
        return framecut.findViewById(R.id.crop_it);
    }

    private static View cropView(Framecut framecut) {
        ViewGroup cropIt = cropIt(framecut);
        // The drawing view is taken to be crop_it's last child; after a reset the tests expect it
        // to be the only child.
        return cropIt.getChildAt(cropIt.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are relative to the view receiving the event, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger goes round the square from left,top to right,bottom and lifts. */
    private static void drawSquare(View view, float left, float top, float right, float bottom) {
        // Four traced points plus the closing copy added on UP leave FrameCropView.points with
        // five entries.
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        touch(view, MotionEvent.ACTION_MOVE, right, top);
        touch(view, MotionEvent.ACTION_MOVE, right, bottom);
        touch(view, MotionEvent.ACTION_MOVE, left, bottom);
        touch(view, MotionEvent.ACTION_UP, left, bottom);
    }

    private static int icon(Framecut framecut, int id) {
        // Gives the resource id the icon's drawable was loaded from, which tells which variant,
        // for example cut or cutc, is showing.
        return shadowOf(((ImageView) framecut.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Framecut framecut, int id) {
        framecut.findViewById(id).performClick();
        // Runs main-looper tasks that are already due, such as showing a snackbar; delayed tasks
        // wait for the looper clock to advance.
        ShadowLooper.idleMainLooper();
    }

    private static String snackbar(Framecut framecut) {
        // Looks for the Material snackbar's text view in the window; null means no snackbar is in
        // it.
        TextView text = framecut.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void opensWithThePhotoResizedIntoCropItAndCutSelected() {
        Framecut framecut = open().get();
        // The expected size comes from the display's longer side: the resized photo must be half
        // that wide, and crop_it must be laid out at exactly its width and height.
        int longer = Math.max(framecut.getResources().getDisplayMetrics().widthPixels,
                framecut.getResources().getDisplayMetrics().heightPixels);
        Bitmap resized = framecut.getResizedBitmap(photo, longer);
        assertEquals(longer / 2, resized.getWidth());
        assertEquals(resized.getWidth(), cropIt(framecut).getLayoutParams().width);
        assertEquals(resized.getHeight(), cropIt(framecut).getLayoutParams().height);
        assertTrue(cropView(framecut) instanceof FrameCropView);
        assertEquals(R.drawable.cutc, icon(framecut, R.id.cutimg));
        assertEquals(R.drawable.zoom, icon(framecut, R.id.zoomimg));
    }

    @Test
    public void aDrawnPathShowsOverThePhotoAndItsPointsLandInPoints() {
        Framecut framecut = open().get();
        View view = cropView(framecut);
        // The square 40,40 to 120,100 gives (40,40), (120,40), (120,100), (40,100) and the closing
        // (40,40). Pixel 80,70 lies inside and away from the stroke, so it stays blue, while 80,40
        // lies under the 5-pixel yellow top edge.
        drawSquare(view, 40, 40, 120, 100);
        assertEquals(5, FrameCropView.points.size());
        assertEquals(120, FrameCropView.points.get(1).x, 0);
        assertEquals(FrameCropView.points.get(0), FrameCropView.points.get(4));
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(PHOTO, shown.getPixel(80, 70));
        assertTrue(shown.getPixel(80, 40) != PHOTO);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void doneCutsOutTheInsideOfThePathAndShowsItInMainframes1() {
        Framecut framecut = open().get();
        drawSquare(cropView(framecut), 100, 80, 370, 272);
        click(framecut, R.id.done);
        // The cut replaces the photo: it is smaller than the display, nearly opaque at its centre
        // inside the square, and fully transparent at its corners outside it.
        Bitmap cut = Const.photobitmap;
        assertTrue(cut.getWidth() < framecut.getResources().getDisplayMetrics().widthPixels);
        assertTrue(cut.getHeight() < framecut.getResources().getDisplayMetrics().heightPixels);
        assertTrue(Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)) > 200);
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 1, cut.getHeight() - 1)));
        assertSame(cut, shownBitmap(Mainframes1.mainimg));
        assertSame(cut, shownBitmap(Mainframes1.mainimg1));
        assertTrue(framecut.isFinishing());
    }

    private static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void doneWithNoPathAsksForACutAndStaysUntilOneIsDrawn() {
        Framecut framecut = open().get();
        // With no path drawn, done shows the snackbar, stays open and keeps the original bitmap;
        // once a closed square exists, a second tap finishes the screen.
        click(framecut, R.id.done);
        assertEquals("Please Cut it", snackbar(framecut));
        assertFalse(framecut.isFinishing());
        assertSame(photo, Const.photobitmap);
        drawSquare(cropView(framecut), 60, 40, 180, 130);
        click(framecut, R.id.done);
        assertTrue(framecut.isFinishing());
        assertNotSame(photo, Const.photobitmap);
    }

    @Test
    public void resetClearsThePathWithAFreshViewAndShowsPressedFor100ms() {
        Framecut framecut = open().get();
        View before = cropView(framecut);
        drawSquare(before, 60, 40, 180, 130);
        // After reset the points are empty and crop_it holds a single new drawing view. The reset
        // icon shows resetc, and cut mode stays selected, so a new square still closes.
        click(framecut, R.id.reset);
        assertTrue(FrameCropView.points.isEmpty());
        assertEquals(1, cropIt(framecut).getChildCount());
        assertNotSame(before, cropView(framecut));
        assertEquals(R.drawable.resetc, icon(framecut, R.id.resetimg));
        // Advancing the looper clock by 100 ms runs the delayed task that restores the reset icon.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.reset, icon(framecut, R.id.resetimg));
        assertEquals(R.drawable.cutc, icon(framecut, R.id.cutimg));
        drawSquare(cropView(framecut), 60, 40, 180, 130);
        assertTrue(FrameCropView.isClosed());
    }

    @Test
    public void zoomPansAndPinchesCropItInsteadOfDrawing() {
        Framecut framecut = open().get();
        click(framecut, R.id.zoom);
        assertEquals(R.drawable.zoomc, icon(framecut, R.id.zoomimg));
        assertEquals(R.drawable.cut, icon(framecut, R.id.cutimg));
        ViewGroup cropIt = cropIt(framecut);
        // In zoom mode, touches go to crop_it itself: a drag from 50,50 to 70,60 at scale 1 moves
        // it by 20,10 and records no path points.
        touch(cropIt, MotionEvent.ACTION_DOWN, 50, 50);
        touch(cropIt, MotionEvent.ACTION_MOVE, 70, 60);
        assertEquals(20, cropIt.getTranslationX(), 0.01);
        assertEquals(10, cropIt.getTranslationY(), 0.01);
        touch(cropIt, MotionEvent.ACTION_UP, 70, 60);
        assertTrue(FrameCropView.points.isEmpty());

        pinch(cropIt, MotionEvent.ACTION_DOWN, 50, 100);
        // Pointer index 1 is encoded in the action, as when a second finger goes down.
        pinch(cropIt, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100);
        pinch(cropIt, MotionEvent.ACTION_MOVE, 40, 110);
        assertEquals(1.4f, cropIt.getScaleX(), 0.01);
        assertEquals(1.4f, cropIt.getScaleY(), 0.01);

        click(framecut, R.id.cut);
        assertEquals(R.drawable.cutc, icon(framecut, R.id.cutimg));
        assertEquals(R.drawable.zoom, icon(framecut, R.id.zoomimg));
        drawSquare(cropView(framecut), 60, 40, 180, 130);
        assertEquals(5, FrameCropView.points.size());
    }

    /** Two fingers on a line at y 50, at x from and to; one finger (DOWN) stands at from. */
    private static void pinch(View view, int action, float from, float to) {
        // DOWN carries one pointer and every other action carries two, with ids 0 and 1 equal to
        // their indices.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? from : to;
            coords[i].y = 50;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void backAsksToSaveCancelStaysAndNoLeavesUnsaved() {
        Framecut framecut = open().get();
        drawSquare(cropView(framecut), 60, 40, 180, 130);
        // Back asks through a dialog. Cancel dismisses it and the screen stays; No, after a system
        // back, finishes the screen without changing Const.photobitmap.
        click(framecut, R.id.imgBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save these changes ?",
                ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.buttoncancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(framecut.isFinishing());

        framecut.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonno).performClick();
        assertTrue(framecut.isFinishing());
        assertSame(photo, Const.photobitmap);
    }

    @Test
    public void yesOnTheBackQuestionSavesAsDoneDoes() {
        Framecut framecut = open().get();
        // Yes behaves as done does: with no path it shows the snackbar and stays, and after a
        // square it saves the cut and shows it in Mainframes1.
        framecut.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonyes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Cut it", snackbar(framecut));
        assertFalse(framecut.isFinishing());

        drawSquare(cropView(framecut), 60, 40, 180, 130);
        click(framecut, R.id.imgBack);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonyes).performClick();
        assertTrue(framecut.isFinishing());
        assertNotSame(photo, Const.photobitmap);
        assertSame(Const.photobitmap, shownBitmap(Mainframes1.mainimg));
    }

    @Test
    public void withoutAPhotoTheEditingAreaIsHiddenAndBackFinishesAtOnce() {
        // With no photo, rl1 is hidden and back finishes at once; a null latest dialog shows that
        // no dialog was ever created.
        Const.photobitmap = null;
        Framecut framecut = open().get();
        assertEquals(View.GONE, framecut.findViewById(R.id.rl1).getVisibility());
        click(framecut, R.id.imgBack);
        assertTrue(framecut.isFinishing());
        framecut.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheHintHidesIt() {
        Framecut framecut = open().get();
        click(framecut, R.id.closeView);
        assertEquals(View.GONE, framecut.findViewById(R.id.closeView).getVisibility());
    }

    @Test
    public void rotationRecreatesTheScreenFromThePhoto() {
        ActivityController<Framecut> controller = open();
        Framecut before = controller.get();
        // After switching to landscape resources, configurationChange must yield a new Framecut.
        // Its width is now the longer side, so crop_it is half the display width.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(before.getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
        Framecut after = controller.get();
        assertNotSame(before, after);
        assertTrue(cropView(after) instanceof FrameCropView);
        assertEquals(after.getResources().getDisplayMetrics().widthPixels / 2, cropIt(after).getLayoutParams().width);
    }

    @Test
    public void cropKeepsEveryVisibleColumnAndRowAndGivesNullForNone() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // An all-transparent bitmap has no visible pixel, so the crop gives null.
        assertNull(new Framecut().CropBitmapTransparency(bitmap));
        for (int x = 10; x <= 19; x++) {
            for (int y = 5; y <= 9; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        // The red block at x 10 to 19 and y 5 to 9 is 10 by 5, so the crop is exactly its bounding
        // box with every pixel kept.
        Bitmap cropped = new Framecut().CropBitmapTransparency(bitmap);
        assertEquals(10, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 5; y++) {
                assertEquals(Color.RED, cropped.getPixel(x, y));
            }
        }
    }
}
