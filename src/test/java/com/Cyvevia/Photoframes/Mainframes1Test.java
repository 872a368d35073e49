/*
 * Checks Mainframes1's pick flow end to end. A real PNG is written to a temporary file, and the
 * photo button's intent is captured. Results are fed back with receiveResult, as if a picker had
 * answered. A cancelled result must leave Const.photobitmap null, and an OK result carrying the
 * file's URI must decode into both image views.
 */
package com.Cyvevia.Photoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Mainframes1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPickedPhotoShowsInBothViewsAndCutOpensFramecut() throws Exception {
        // Cleared first because Const.photobitmap is static and an earlier test may have left a
        // bitmap there.
        Const.photobitmap = null;
        File png = folder.newFile("photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Mainframes1 main = Robolectric.buildActivity(Mainframes1.class).setup().get();
        main.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(null, Const.photobitmap);
        // A file URI works here because onActivityResult opens it through the ContentResolver,
        // which reads file URIs as well as content URIs.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        for (int id : new int[] {R.id.mainimg, R.id.mainimg1}) {
            Bitmap shown = ((BitmapDrawable) main.<android.widget.ImageView>findViewById(id).getDrawable()).getBitmap();
            assertEquals(40, shown.getWidth());
            assertEquals(Color.GREEN, shown.getPixel(20, 15));
        }

        main.findViewById(R.id.open_cut).performClick();
        assertEquals(Framecut.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
