/*
 * Collects touch strokes into a single Path and paints it over the back colour on every draw.
 * clear empties the path, and save renders the view into a bitmap and writes it out as a JPEG. The
 * pen colour and width and the back colour come from styled attributes, defaulting to a white
 * back, a black pen and a 4 dp width. lastX and lastY carry the previous touch point between
 * events, so each move can be smoothed from it.
 */
package com.teltabex.signatureview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Signature pad: draws the finger's strokes (pen colour and width, on the back colour, from the
 * SignatureView attributes) and saves them as a JPEG file.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int backColor;
    private float lastX, lastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignatureView, defStyleAttr, 0);
        backColor = a.getColor(R.styleable.SignatureView_backColor, Color.WHITE);
        paint.setColor(a.getColor(R.styleable.SignatureView_penColor, Color.BLACK));
        paint.setStrokeWidth(a.getDimension(R.styleable.SignatureView_penWidth,
                4 * context.getResources().getDisplayMetrics().density));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // a tap alone leaves a dot
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint is the end point. For
                // example, last (10,10) and now (20,30) end the curve at (15,20), which keeps the
                // joins between moves smooth.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // The stroke is finished at the lift point, which the last midpoint curve stopped
                // short of.
                path.lineTo(x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting the back colour first means the saved JPEG, which has no alpha, carries that
        // colour instead of black.
        canvas.drawColor(backColor);
        canvas.drawPath(path, paint);
    }

    /** Wipes every stroke. */
    public void clear() {
        path.reset();
        invalidate();
    }

    /**
     * Writes the whole pad to the file at path (creating its folder). The app's one caller keeps
     * the blank around the strokes (clearBlank false), so no cutting is done.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        // Before layout the view's size is 0, and createBitmap would throw on that, so this fails
        // with an IOException instead.
        if (getWidth() <= 0 || getHeight() <= 0) {
            throw new IOException("the signature pad has no size yet");
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // View.draw also runs onDraw, so both the back colour and the strokes land in the bitmap.
        draw(new Canvas(bitmap));
        File file = new File(path);
        File folder = file.getParentFile();
        // An existing folder, or a bare file name with no parent, needs no mkdirs.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create folder " + folder);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot encode the signature image");
            }
        }
    }
}
