/*
 * Draws an image fitted and centered in the view and lets the user drag a rectangular crop frame
 * over it, then cuts that region out at the bitmap's own resolution. layoutImage computes
 * imageRect, the fitted image area, and resets cropRect to it whenever the bitmap or the view size
 * changes. onTouchEvent picks a drag mode on touch down through modeAt and passes each move's
 * delta to drag. drag keeps the frame inside imageRect and at least minSize on each side.
 * getCroppedBitmap maps cropRect back from view coordinates to bitmap pixels using the same
 * uniform scale.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image scaled to fit, with a crop frame over it. Dragging a corner resizes the frame,
 * dragging inside moves it; the frame stays on the image. It starts as the whole image.
 */
public class CropImageView extends View {

    /**
     * Drag modes chosen on touch down: no drag, moving the whole frame, or resizing from one of
     * the four corners.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int TOP_LEFT = 2;
    private static final int TOP_RIGHT = 3;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 5;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * 24 dp: how close a touch must be to a corner, on each axis, to grab it.
     */
    private final float touchRadius;
    /**
     * 48 dp: the smallest width and height the frame can take while being resized from a corner.
     */
    private final float minSize;

    private Bitmap bitmap;
    /** Where the image is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF cropRect = new RectF();
    /**
     * Set on touch down and kept until the touch ends. lastX and lastY hold the previous touch
     * point, so each move applies only its own delta.
     */
    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 48 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        // Translucent black, laid over the parts of the image outside the frame.
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Recomputes the layout and resets the frame to the whole image. Before the view has a
        // size, both rects stay empty until onSizeChanged runs.
        layoutImage();
        invalidate();
    }

    /**
     * The part of the image inside the frame, at the image's own size; null without an image.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.isEmpty()) {
            return bitmap;
        }
        // One factor serves both axes because layoutImage scales the image uniformly. Example: a
        // 2000x1000 bitmap in a 1000x1000 view fills 1000x500 starting at top 250, so the scale is
        // 2. A frame at left 100, top 300, sized 500x250, then gives x 200, y 100, width 1000 and
        // height 500.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // The clamps keep the rectangle inside the bitmap despite rounding, and at least one pixel
        // in each direction, as createBitmap requires.
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - x);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image and also resets the frame to the whole image, dropping
        // any earlier crop.
        layoutImage();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            return;
        }
        // Uses the smaller of the two ratios so the whole image is visible; the leftover space is
        // split evenly on both sides to center it.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        imageRect.set(left, top, left + width, top + height);
        cropRect.set(imageRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Shade the image outside the frame.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        // The top and bottom bands span the image's full width, while the side bands span only the
        // frame's height. The four bands therefore never overlap, and the shade stays even.
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when the mode is NONE makes the view skip the rest of that
                // gesture.
                dragMode = modeAt(x, y);
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                // Each move is applied as a delta from the last point, and that point is updated
                // after every step.
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int modeAt(float x, float y) {
        // A corner counts when the touch is within touchRadius of both of its edges. Corners are
        // checked before the inside, so a touch near a corner resizes the frame instead of moving
        // it.
        boolean left = Math.abs(x - cropRect.left) <= touchRadius;
        boolean right = Math.abs(x - cropRect.right) <= touchRadius;
        boolean top = Math.abs(y - cropRect.top) <= touchRadius;
        boolean bottom = Math.abs(y - cropRect.bottom) <= touchRadius;
        if (top && left) return TOP_LEFT;
        if (top && right) return TOP_RIGHT;
        if (bottom && left) return BOTTOM_LEFT;
        if (bottom && right) return BOTTOM_RIGHT;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy) {
        switch (dragMode) {
            case MOVE:
                // The delta is clamped so the frame stops at the image's edges. With the frame 10
                // px right of the image's left edge, a dx of -30 becomes -10. The frame's size
                // does not change in this mode.
                dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
                dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
                cropRect.offset(dx, dy);
                break;
            case TOP_LEFT:
                // Each dragged edge moves by the delta, but it stays at least minSize from the
                // opposite edge and never passes the image's edge. The other corners follow the
                // same pattern with min and max swapped.
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - minSize));
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
                break;
            case TOP_RIGHT:
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + minSize));
                cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
                break;
            case BOTTOM_LEFT:
                cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - minSize));
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
                break;
            case BOTTOM_RIGHT:
                cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + minSize));
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
                break;
            default:
                break;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
