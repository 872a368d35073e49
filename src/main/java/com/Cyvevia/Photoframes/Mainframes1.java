/*
 * Launcher screen: the photo button asks the system for any image through ACTION_GET_CONTENT, and
 * onActivityResult decodes the chosen one into Const.photobitmap and shows it in both image views.
 * The two views sit in static fields, which can be reached without this instance. onCreate shows
 * Const.photobitmap again when it is already set, so a recreated screen keeps the last photo.
 */
package com.Cyvevia.Photoframes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/** The launcher: picks a photo into Const.photobitmap, shows it and opens the cut screen. */
public class Mainframes1 extends AppCompatActivity {
    static final int PICK_PHOTO = 1;
    public static ImageView mainimg;
    public static ImageView mainimg1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainframes1);
        mainimg = findViewById(R.id.mainimg);
        mainimg1 = findViewById(R.id.mainimg1);
        if (Const.photobitmap != null) {
            mainimg.setImageBitmap(Const.photobitmap);
            mainimg1.setImageBitmap(Const.photobitmap);
        }
        findViewById(R.id.photo).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.open_cut).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Mainframes1.this, Framecut.class));
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI are ignored, and
        // Const.photobitmap keeps its old value.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // If opening or reading the stream throws, the method returns early and the views are left
        // as they were. decodeStream gives null for data it cannot decode, and that null is then
        // set on both views.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Const.photobitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        mainimg.setImageBitmap(Const.photobitmap);
        mainimg1.setImageBitmap(Const.photobitmap);
    }
}
