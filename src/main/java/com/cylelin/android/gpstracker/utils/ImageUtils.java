/*
 * Renders drawables and text into bitmaps that Google Maps can use as marker icons.
 * drawableToBitmap rasterises a drawable at its intrinsic size. createMarkerIcon lays out a label
 * box with a dot beneath it in one bitmap, scaling dp values by screen density.
 */
package com.cylelin.android.gpstracker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Bitmaps for map markers.
 */
public class ImageUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so each side is raised to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A vehicle marker: the plate in a white box above a red dot of dotSize dp; textSize is in dp.
     */
    public static BitmapDescriptor createMarkerIcon(Context context, String plate, int textSize, int dotSize) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(textSize * density);
        text.setColor(Color.BLACK);
        String label = plate == null ? "" : plate;
        // Converts dp to pixels: at density 2.0, a 10 dp dot becomes 20 px.
        int dot = Math.round(dotSize * density);
        int labelHeight = Math.round(text.getFontSpacing());
        // Adds 4 px of padding on each side of the label, but never makes the bitmap narrower than
        // the dot; a 50 px label gives a width of 58.
        int width = Math.max(Math.round(text.measureText(label)) + 8, dot);
        Bitmap bitmap = Bitmap.createBitmap(width, labelHeight + dot, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, labelHeight, paint);
        // The baseline sits one descent above the box's bottom, so letters with descenders stay
        // inside the white box.
        canvas.drawText(label, 4, labelHeight - text.descent(), text);
        paint.setColor(Color.RED);
        // The dot is centred horizontally in the band below the label, whose height equals the
        // dot's diameter.
        canvas.drawCircle(width / 2f, labelHeight + dot / 2f, dot / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
