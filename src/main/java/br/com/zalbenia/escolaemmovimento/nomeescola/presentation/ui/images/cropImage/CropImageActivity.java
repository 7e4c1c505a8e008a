/*
 * Lets the user choose a region of an image and returns that region to the caller as a file. start
 * launches the screen for a result, with the image URI as the intent data. onCreate decodes the
 * image through loadBitmap and gives it to a CropImageView. The crop menu action calls saveCrop,
 * which writes the view's cropped bitmap to the cache directory and finishes with its file URI. A
 * failure while loading ends the screen at once as cancelled, while a failed save only shows a
 * toast and keeps the screen open.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picked image. The result (RESULT_OK) carries the cropped image, saved as a JPEG in the
 * app's cache, as its data URI; backing out gives RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivityFragment {

    /**
     * Images are read down-sampled to about this many pixels on their longest side.
     */
    private static final int MAX_SIZE = 2048;

    /**
     * Set in onCreate before the image is loaded; saveCrop reads the frame from it.
     */
    private CropImageView cropImageView;

    /**
     * The result comes back to the activity's onActivityResult under requestCode.
     */
    public static void start(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        setupToolbar(getString(R.string.crop_image_title), (Toolbar) findViewById(R.id.toolbar), false);
        cropImageView = findViewById(R.id.crop_image_view);

        // RuntimeException is caught as well as IOException, so any unchecked error while reading
        // the image ends the screen as cancelled instead of crashing it.
        try {
            cropImageView.setImageBitmap(loadBitmap(getIntent().getData()));
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.crop_image_error, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_image_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow counts as backing out, with the same cancelled result as a failed
        // load.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_crop) {
            saveCrop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveCrop() {
        Bitmap cropped = cropImageView.getCroppedBitmap();
        // Null only when no image was set; the tap is then ignored and the screen stays open.
        if (cropped == null) {
            return;
        }
        // The millisecond timestamp in the name gives each save its own file in the cache
        // directory.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream before the URI is handed
            // back.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.crop_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        // The caller reads the crop as a file URI from the result intent's data.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /**
     * The image, down-sampled and turned upright by its EXIF orientation.
     */
    private Bitmap loadBitmap(Uri uri) throws IOException {
        // The first pass reads only the dimensions, so no pixels are allocated. Each later pass
        // opens a fresh stream because the previous one has been read and closed.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave the longest side at
        // MAX_SIZE or more. For 5000x3000, 5000/2 = 2500 ≥ 2048 makes it 2, and 5000/4 = 1250
        // stops the loop, giving 2500x1500. An image under 4096 on its longest side decodes at
        // full size. If the bounds pass failed, outWidth is -1 and the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // BitmapFactory returns null instead of throwing for data it cannot decode; that null is
        // turned into an IOException here.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }

        int degrees;
        // The EXIF orientation is read from the original data, and the same rotation applies to
        // the down-sampled bitmap.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the whole bitmap with filtering; a turn of 90 or 270 degrees swaps its width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
