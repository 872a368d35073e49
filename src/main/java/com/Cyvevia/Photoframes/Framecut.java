/*
 * This activity lets the user draw a free-form outline over the shared photo in Const.photobitmap,
 * then cuts the photo along that outline and writes the trimmed result back. onCreate scales the
 * photo to half the display's longer side and places a FrameCropView for it in crop_it through
 * setlayout(). The reset, cut and zoom buttons each rebuild that view. The done button, and the
 * "yes" choice in the save dialog from the back button or onBackPressed, read the static
 * FrameCropView.points and FrameCropView.isClosed() and call makeCutBitmap, which trims its result
 * with CropBitmapTransparency. They then store cutbitmap in Const.photobitmap, show it in
 * Mainframes1.mainimg and mainimg1, and finish.
 */
package com.Cyvevia.Photoframes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import soup.neumorphism.NeumorphCardView;

public class Framecut extends AppCompatActivity implements OnClickListener {
    int frameIndex = 0;
    int newHeight = 170;
    int newWidth = 170;
    int newHeight1 = 195;
    int newWidth1 = 195;
    /**
     * Outline width and colour given to whichever of the three tool cards is selected. Unselected
     * cards get shape type 0 and no stroke set here.
     */
    float stroke = 7.0f;
    int selectedColor =  Color.rgb(224, 229, 236);
    private NeumorphCardView neureset,neucut,neuzoom;
    private ImageView resetimg,cutimg,zoomimg;
    private RelativeLayout closeView;
    private ImageView CloseView;
    private LinearLayout cut;
    private LinearLayout done;
    private int dw;
    private ImageView iv_done;
    private ImageView iv_next;
    private ImageView iv_prev;
    private ImageView iv_reset;
    private ImageView iv_rotate;
    private LinearLayout ok;
    private LinearLayout reset;
    private static boolean rotatevalue;
    private LinearLayout rotate;
    private TextView tv_done;
    private TextView tv_reset;
    private TextView tv_rotate;
    private ImageView show;
    AppUtility appUtility;
    private RelativeLayout crop_it;
    private LinearLayout zoom;
    public Bitmap cutbitmap;
    private RelativeLayout main1;
    private int dis_width;
    private int dis_height;
    private int height, width;
    AppCompatActivity mcontext;
    boolean cutFlag;
    private static boolean cutZ;
    private int dh;
    private ProgressDialog progrssdailog;
    private RelativeLayout rootRelative;
    private ImageView our_image;
    private Bitmap freecrop;
    /**
     * Replaced by every setlayout() call, so it always refers to the view most recently added to
     * crop_it.
     */
    private FrameCropView freecropview;
    private float scale = 1.5f;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut2);

        DisplayMetrics displaymetrices = getResources().getDisplayMetrics();
        this.dw = displaymetrices.widthPixels;
        this.dh = displaymetrices.heightPixels;
        this.main1 = findViewById(R.id.rl1);

        resetimg = findViewById(R.id.resetimg);
        cutimg = findViewById(R.id.cutimg);
        zoomimg = findViewById(R.id.zoomimg);

        neureset = findViewById(R.id.neumorph_reset);
        neucut = findViewById(R.id.neumorph_cut);
        neuzoom = findViewById(R.id.neumorph_zoom);

        // Cleared on each entry so the done button's one-tap guard starts open in this instance,
        // whatever a previous Framecut left in the shared flag.
        Const.cut_duplicate = false;


         appUtility = new AppUtility(this);
        // Cut is the tool selected at start. A selected card gets its highlighted drawable, 10 dp
        // padding, shape type 2 and the stroke above. The others keep 5 dp padding and shape type
        // 0.
        cutimg.setImageResource(R.drawable.cutc);
        cutimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
        neucut.setShapeType(2);
        neucut.setStrokeColor(ColorStateList.valueOf(selectedColor));
        neucut.setStrokeWidth(stroke);
        neucut.getBackgroundColor().withAlpha(20);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        this.reset = findViewById(R.id.reset);
        // Reset first shows its own card as pressed, then falls back to the cut-mode look, so
        // after a reset the screen is in cut mode with an empty outline.
        this.reset.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetimg.setImageResource(R.drawable.resetc);
                resetimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
                neureset.setShapeType(2);
                neureset.setStrokeColor(ColorStateList.valueOf(selectedColor));
                neureset.setStrokeWidth(stroke);
                neureset.getBackgroundColor().withAlpha(20);
                // The Handler is made on the UI thread, so the delayed Runnable runs on the main
                // looper about 100 ms later, after the rebuild below has already happened.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetimg.setImageResource(R.drawable.reset);
                        resetimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                        neureset.setShapeType(0);
                        neureset.getBackgroundColor().withAlpha(20);
                        cutimg.setImageResource(R.drawable.cutc);
                        cutimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
                        neucut.setShapeType(2);
                        neucut.setStrokeColor(ColorStateList.valueOf(selectedColor));
                        neucut.setStrokeWidth(stroke);
                        neucut.getBackgroundColor().withAlpha(20);
                        zoomimg.setImageResource(R.drawable.zoom);
                        zoomimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                        neuzoom.setShapeType(0);
                        neuzoom.getBackgroundColor().withAlpha(20);
                            }
                }, 100);
                // Reset, cut and zoom clear crop_it before setlayout() adds a fresh FrameCropView.
                if (Const.photobitmap != null) {
                    Framecut.this.crop_it.removeAllViews();
                    Framecut.this.our_image.setImageBitmap(null);
                    // resetPath runs on the view that is about to be dropped, before setlayout()
                    // overwrites the freecropview field with a new instance.
                    Framecut.this.freecropview.resetPath();
                    Framecut.this.setlayout();
                }
            }
        });
        this.cut = findViewById(R.id.cut);
        // Cut selects the cut look and rebuilds the drawing view, so any outline drawn so far is
        // discarded.
        this.cut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetimg.setImageResource(R.drawable.reset);
                resetimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                neureset.setShapeType(0);
                neureset.getBackgroundColor().withAlpha(20);
                cutimg.setImageResource(R.drawable.cutc);
                cutimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
                neucut.setShapeType(2);
                neucut.setStrokeColor(ColorStateList.valueOf(selectedColor));
                neucut.setStrokeWidth(stroke);
                neucut.getBackgroundColor().withAlpha(20);
                zoomimg.setImageResource(R.drawable.zoom);
                zoomimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                neuzoom.setShapeType(0);
                neuzoom.getBackgroundColor().withAlpha(20);

                if (Const.photobitmap != null) {
                    Framecut.this.crop_it.removeAllViews();
                    Framecut.this.our_image.setImageBitmap(null);
                    Framecut.this.freecropview.resetPath();
                    Framecut.this.setlayout();
                }
            }
        });
        this.zoom = findViewById(R.id.zoom);
        // Zoom rebuilds the view, then removes the drawing listener from the new instance and
        // routes gestures on crop_it to ZoomMultiTouchListener.
        this.zoom.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetimg.setImageResource(R.drawable.reset);
                resetimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                neureset.setShapeType(0);
                neureset.getBackgroundColor().withAlpha(20);
                cutimg.setImageResource(R.drawable.cut);
                cutimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                neucut.setShapeType(0);
                neucut.getBackgroundColor().withAlpha(20);
                zoomimg.setImageResource(R.drawable.zoomc);
                zoomimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
                neuzoom.setShapeType(2);
                neuzoom.setStrokeColor(ColorStateList.valueOf(selectedColor));
                neuzoom.setStrokeWidth(stroke);
                neuzoom.getBackgroundColor().withAlpha(20);
                if (Const.photobitmap != null) {
                    Framecut.this.crop_it.removeAllViews();
                    // setlayout() must come before the next line: it creates the new freecropview,
                    // and the null listener has to land on that new instance, not the one just
                    // removed.
                    Framecut.this.setlayout();
                    Framecut.this.freecropview.setOnTouchListener(null);
                    Framecut.this.crop_it.setOnTouchListener(new ZoomMultiTouchListener());
                    Framecut.this.freecropview.resetPath();
                }
            }
        });
        // Mirrors onBackPressed: without a photo it finishes at once; otherwise it offers save,
        // discard or cancel.
        LinearLayout back = findViewById(R.id.imgBack);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (Const.photobitmap != null) {
                    final Dialog dialog = new Dialog(Framecut.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_home);
                    TextView textView =  dialog.findViewById(R.id.textView);
                    textView.setText("Do you want to save these changes ?");
                    textView.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    Framecut.this.setFinishOnTouchOutside(true);


                    final NeumorphCardView yes = dialog.findViewById(R.id.buttonyes);
                    NeumorphCardView no = dialog.findViewById(R.id.buttonno);
                    NeumorphCardView cancel = dialog.findViewById(R.id.buttoncancel);

                    yes.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Blocks a second tap from running the cut twice. Each back press
                            // builds a new dialog, so the disabled button never carries over to a
                            // later prompt.
                            yes.setClickable(false);
                            dialog.cancel();
                            // rootRelative starts INVISIBLE. It must be shown before it can
                            // anchor the snackbar.
                            Framecut.this.rootRelative.setVisibility(View.VISIBLE);
                            // With FrameCropView.points empty there is nothing to mask with, so nothing
                            // is saved and the activity stays open.
                            if (FrameCropView.points.size() == 0) {
                                Snackbar snackbar = Snackbar.make(Framecut.this.rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                                ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                                snackbar.show();
                                return;
                            }
                            // True means the area inside the outline is kept, false means the area
                            // outside it is kept.
                            Framecut.this.cutFlag = FrameCropView.isClosed();
                            System.out.println("boolean_value" + Framecut.this.cutFlag);
                            Framecut.this.makeCutBitmap(Framecut.this.cutFlag);
                            // cutbitmap is null when the mask left no visible pixel (see
                            // CropBitmapTransparency), and that null is stored here as the shared
                            // photo.
                            Const.photobitmap = Framecut.this.cutbitmap;
                            Mainframes1.mainimg.setImageBitmap(Const.photobitmap);
                            Mainframes1.mainimg1.setImageBitmap(Const.photobitmap);
                            Framecut.this.finish();
                            dialog.cancel();
                        }
                    });
                    no.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                            Framecut.this.finish();
                        }
                    });
                    cancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    return;
                }
                Framecut.this.finish();
            }
        });
        // Without a photo, crop_it, rootRelative, our_image and freecropview stay null. Every
        // handler above checks Const.photobitmap before touching them.
        if (Const.photobitmap != null) {
            this.freecrop = Const.photobitmap;

            this.width = this.freecrop.getWidth();
            this.height = this.freecrop.getHeight();
            System.out.println("width.height" + this.width + "ff" + this.height);
            this.crop_it = findViewById(R.id.crop_it);
            this.closeView = findViewById(R.id.closeView);

            this.closeView.setOnClickListener(this);
            this.CloseView = findViewById(R.id.CloseView);

            this.show = findViewById(R.id.show);
            this.our_image = findViewById(R.id.our_image);
            this.rootRelative = findViewById(R.id.rootRelative);
            // Kept hidden until a save attempt, when it is shown so it can host the snackbar.
            this.rootRelative.setVisibility(View.INVISIBLE);

            DisplayMetrics displaymetricesl = getResources().getDisplayMetrics();
            this.dis_width = displaymetricesl.widthPixels;
            this.dis_height = displaymetricesl.heightPixels;
            // The longer display side is passed, and getResizedBitmap halves it. On a 1080x1920
            // portrait screen, 1920 goes in and the photo's longer side becomes 960.
            if (this.dis_width > this.dis_height) {
                this.freecrop = getResizedBitmap(this.freecrop, this.dis_width);
            } else {
                this.freecrop = getResizedBitmap(this.freecrop, this.dis_height);
            }
            this.freecropview = new FrameCropView(this, this.freecrop);
            setlayout();
            this.main1.setVisibility(View.VISIBLE);
        } else {
            this.main1.setVisibility(View.GONE);
        }
        this.ok = findViewById(R.id.done);
        this.ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The shared flag ignores repeat taps once one has started. The success path
                // finishes the activity, and the next entry clears the flag again in onCreate.
                if (!Const.cut_duplicate) {
                    Const.cut_duplicate = true;
                    if (Const.photobitmap != null) {
                        Framecut.this.rootRelative.setVisibility(View.VISIBLE);
                        if (FrameCropView.points.size() == 0) {
                            Snackbar snackbar = Snackbar.make(Framecut.this.rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                            snackbar.show();
                            // Allow another attempt once the user has drawn a cut
                            Const.cut_duplicate = false;
                            return;
                        }
                        Framecut.this.cutFlag = FrameCropView.isClosed();
                        System.out.println("boolean_value" + Framecut.this.cutFlag);
                        Framecut.this.makeCutBitmap(Framecut.this.cutFlag);
                        Framecut.this.reset.setBackgroundResource(0);
                        Framecut.this.cut.setBackgroundResource(0);
                        Framecut.this.zoom.setBackgroundResource(0);
                        Const.photobitmap = Framecut.this.cutbitmap;
                        Mainframes1.mainimg.setImageBitmap(Const.photobitmap);
                        Mainframes1.mainimg1.setImageBitmap(Const.photobitmap);
                        Framecut.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Asks the same save question as the back button, and like it finishes at once without a photo.
     */
    public void onBackPressed() {
        // Nothing can be cut without a photo, so the save prompt is skipped.
        if (Const.photobitmap == null) {
            finish();
            return;
        }
        // A new dialog is built on every back press, so its listeners always close over the
        // current dialog and button.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_home);
        TextView textView =  dialog.findViewById(R.id.textView);
        textView.setText("Do you want to save these changes ?");
        textView.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        setFinishOnTouchOutside(true);


        final NeumorphCardView yes = dialog.findViewById(R.id.buttonyes);
        NeumorphCardView no = dialog.findViewById(R.id.buttonno);
        NeumorphCardView cancel = dialog.findViewById(R.id.buttoncancel);

        yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                yes.setClickable(false);
                dialog.cancel();
                Framecut.this.rootRelative.setVisibility(View.VISIBLE);
                if (FrameCropView.points.size() == 0) {
                    Snackbar snackbar = Snackbar.make(Framecut.this.rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    snackbar.show();
                    return;
                }
                Framecut.this.cutFlag = FrameCropView.isClosed();
                System.out.println("boolean_value" + Framecut.this.cutFlag);
                Framecut.this.makeCutBitmap(Framecut.this.cutFlag);
                Const.photobitmap = Framecut.this.cutbitmap;
                Mainframes1.mainimg.setImageBitmap(Const.photobitmap);
                Mainframes1.mainimg1.setImageBitmap(Const.photobitmap);
                Framecut.this.finish();
                dialog.cancel();
            }
        });
        no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                Framecut.this.finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Scales the image so its longer side becomes maxSize / 2 and keeps the aspect ratio. For
     * maxSize 1920 and a 4000x3000 image, the ratio is 1.333, so the width is 960 and the height
     * is (int)(960 / 1.333) = 720. A 3000x4000 image gives 720x960.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / height;
        System.out.println("bitmapRatio" + bitmapRatio);
        float scaledWidth;
        float scaledHeight;
        // A square image (ratio exactly 1.0) takes the else branch. Its height is set to maxSize /
        // 2, and the width comes out the same.
        if (bitmapRatio > 1.0f) {
            scaledWidth = maxSize / 2.0f;
            // The cast truncates before the value is stored back into a float, so the shorter side
            // rounds down to a whole pixel.
            scaledHeight = (int) (scaledWidth / bitmapRatio);
        } else {
            scaledHeight = maxSize / 2.0f;
            scaledWidth = (int) (scaledHeight * bitmapRatio);
        }
        System.out.println("bitmawdh" + scaledWidth);
        System.out.println("bitmhgtt" + scaledHeight);
        // The final int casts also truncate, so an odd maxSize such as 1921 gives 960, not 960.5.
        // The true flag asks for filtered, smoother scaling.
        return Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * This callback runs only for configuration changes that the manifest declares the activity
     * handles itself; otherwise the system recreates the activity without calling it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations recreate, so the layout is rebuilt from Const.photobitmap at the new
        // display size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
            Log.e("On Config Change", "LANDSCAPE");
            return;
        }
        recreate();
        Log.e("On Config Change", "PORTRAIT");
    }

    // Masks the image with the drawn path; keeps the inside (SRC_IN) or the outside (SRC_OUT)
    public void makeCutBitmap(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // The output has the size of freecrop, which is drawn at 0,0, so all of the image is kept.
        Bitmap output = Bitmap.createBitmap(this.freecrop.getWidth(), this.freecrop.getHeight(), this.freecrop.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The blur feathers the edge of the outline, so the cut fades out rather than stopping
        // sharply. Faint fringe pixels still count as visible when CropBitmapTransparency measures
        // bounds.
        paint.setMaskFilter(new BlurMaskFilter(60.0f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        // The points are used unscaled as pixel coordinates in freecrop, the same size that
        // setlayout() gives crop_it.
        Path path = new Path();
        // The path starts at the first entry of FrameCropView.points and goes through the rest in order.
        for (int i = 0; i < FrameCropView.points.size(); i++) {
            if (i == 0) {
                path.moveTo(FrameCropView.points.get(i).x, FrameCropView.points.get(i).y);
            } else {
                path.lineTo(FrameCropView.points.get(i).x, FrameCropView.points.get(i).y);
            }
        }
        System.out.println("points" + FrameCropView.points.size());
        // Paint's default style is FILL, so the outline is drawn as a filled, blurred shape,
        // closed from its last point back to its first. At this point the output is transparent
        // everywhere else, and this shape is the destination that the mode below tests.
        canvas.drawPath(path, paint);
        // SRC_IN keeps image pixels only where the shape has alpha, and SRC_OUT only where it has
        // none. A fringe pixel at alpha 128 lets the image through at about half strength under
        // SRC_IN.
        if (keepInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        // Drawn unscaled at the origin, so the image lines up pixel for pixel with the mask, whose
        // coordinates match freecrop.
        canvas.drawBitmap(this.freecrop, 0.0f, 0.0f, paint);
        this.cutbitmap = CropBitmapTransparency(output);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last index and the maximums at -1. If no pixel passes the
        // alpha test they never move, so maxX < minX and the method returns null.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxY = -1;
        int maxX = -1;
        // getPixel reads one pixel per call over the whole image, so the cost grows with width
        // times height. A 960x720 bitmap needs 691,200 reads.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte.
                // Any alpha above 0 counts, including faint blurred edges.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // The maximums are inclusive, hence +1. Visible pixels in x 10 to 20 and y 5 to 8 give an
        // 11x4 bitmap taken from (10, 5).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);

    }

    /**
     * Sizes crop_it to exactly freecrop's dimensions and adds a new FrameCropView for freecrop.
     * Views are only added, never removed, so callers that rebuild must clear crop_it first, as
     * the button handlers do.
     */
    private void setlayout() {
        LayoutParams layoutParams = (LayoutParams) this.crop_it.getLayoutParams();
        layoutParams.height = this.freecrop.getHeight();
        layoutParams.width = this.freecrop.getWidth();
        this.crop_it.setLayoutParams(layoutParams);
        this.freecropview = new FrameCropView(this, this.freecrop);
        this.crop_it.addView(this.freecropview);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View view) {
        // The activity is registered as a listener only on closeView, so clicks from any other id
        // are ignored.
        if (view.getId() != R.id.closeView) {
            return;
        }
        this.closeView.setVisibility(View.GONE);
    }

    private int getOrientation(Uri selectedFile) {
        Options bitopt = new Options();
        bitopt.inJustDecodeBounds = true;
        int orientation = 1;
        try {
            BitmapFactory.decodeFile(new File(selectedFile.getPath()).getAbsolutePath(), bitopt);
            if (bitopt.outHeight > bitopt.outWidth) {
                orientation = 2;
            }
        } catch (Exception e) {
        }
        return orientation;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing after super discards the view state the framework just saved, so a recreate()
        // starts with fresh views instead of restored ones.
        savedInstanceState.clear();
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Converts using the screen's physical horizontal dpi over the 160-dpi baseline, rounded. At
     * an xdpi of 320, 10 dp gives 20 px and 5 dp gives 10 px.
     */
    private int convertDpToPx(int dp) {
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
