/*
 * Crops the largest centred square from the source, paints it as a circle through a BitmapShader,
 * and strokes a ring over its edge. The result is size×size, where size is the shorter source
 * side, whatever outWidth and outHeight ask for. The disk cache key, equals and hashCode all use
 * borderWidth and borderColor, so instances with the same pair share cached results.
 */
package com.pelbenex.gqszs.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation: a centred circle crop with a ring of borderWidth dp in borderColor.
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.pelbenex.gqszs.widget.GlideCircleWithBorder";
    private int borderWidth;
    private int borderColor;
    private Paint mBorderPaint;
    private float mBorderWidth;

    public GlideCircleWithBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        // Converts dp to pixels with the system density: borderWidth 2 at density 3.0 gives a 6 px
        // stroke.
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300×200 source, size is 200, x is 50 and y is 0, so the middle 200×200 of the
        // picture is kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Lets the pixels outside the circle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        // The shader is moved so the centre square of the source fills the circle.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // With size 200 and a 6 px stroke, the ring is drawn at radius 97 and covers 94 to 100, so
        // none of it falls outside the bitmap. A zero width draws no ring.
        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so the ring is drawn half its width inside the edge.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, mBorderPaint);
        }
        // Detaches the canvas from result before the bitmap is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "-" + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleWithBorder) {
            GlideCircleWithBorder other = (GlideCircleWithBorder) o;
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields that equals compares, so equal instances hash alike.
        return ID.hashCode() + borderWidth * 31 + borderColor * 17;
    }
}
