package il.co.calvano.musix.UI.custom.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular seek bar around the player cover. Progress is a percentage (0-100) drawn clockwise from
 * 12 o'clock, with a round thumb at its end. Dragging the thumb along the ring reports the new
 * percentage with fromUser true; setProgress reports with fromUser false.
 */
public class SeekArc extends View {

    private static final int MAX = 100;
    private static final int START_ANGLE = -90;

    private Drawable mThumb;
    private int mArcWidth;
    private int mProgress;
    private float mArcRadius;
    private RectF mArcRect = new RectF();
    private Paint mArcPaint;
    private Paint mProgressPaint;
    private boolean mTracking;
    private OnSeekArcChangeListener mOnSeekArcChangeListener;

    public interface OnSeekArcChangeListener {

        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArcWidth = (int) (4 * density);
        int thumbSize = (int) (16 * density);

        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(Color.WHITE);
        thumb.setIntrinsicWidth(thumbSize);
        thumb.setIntrinsicHeight(thumbSize);
        mThumb = thumb;

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(0x4DFFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mArcWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The thumb is centred on the ring, so the ring keeps half a thumb away from the edges.
        mArcRadius = (Math.min(width, height) - Math.max(mThumb.getIntrinsicWidth(), mArcWidth)) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        mArcRect.set(centerX - mArcRadius, centerY - mArcRadius, centerX + mArcRadius, centerY + mArcRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sweep = 360f * mProgress / MAX;
        canvas.drawArc(mArcRect, 0, 360, false, mArcPaint);
        canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mProgressPaint);

        double angle = Math.toRadians(START_ANGLE + sweep);
        int thumbX = (int) (mArcRect.centerX() + mArcRadius * Math.cos(angle));
        int thumbY = (int) (mArcRect.centerY() + mArcRadius * Math.sin(angle));
        int halfWidth = mThumb.getIntrinsicWidth() / 2;
        int halfHeight = mThumb.getIntrinsicHeight() / 2;
        mThumb.setBounds(thumbX - halfWidth, thumbY - halfHeight, thumbX + halfWidth, thumbY + halfHeight);
        mThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The cover holder's touch listener consumes ACTION_DOWN, so tracking may start on
            // the first move.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    if (mOnSeekArcChangeListener != null) {
                        mOnSeekArcChangeListener.onStopTrackingTouch(this);
                    }
                }
                setPressed(false);
                break;
        }
        return true;
    }

    /**
     * True when the point is not on the ring (within a thumb's size of it), for example on the
     * cover inside it. Such touches move nothing and are left to the parent.
     */
    public boolean ignoreTouch(float xPos, float yPos) {
        float x = xPos - mArcRect.centerX();
        float y = yPos - mArcRect.centerY();
        float touchRadius = (float) Math.sqrt(x * x + y * y);
        return Math.abs(touchRadius - mArcRadius) > mThumb.getIntrinsicWidth();
    }

    private void updateOnTouch(MotionEvent event) {
        if (ignoreTouch(event.getX(), event.getY())) {
            return;
        }
        if (!mTracking) {
            mTracking = true;
            if (mOnSeekArcChangeListener != null) {
                mOnSeekArcChangeListener.onStartTrackingTouch(this);
            }
        }
        setPressed(true);
        // Angle of the touch measured clockwise from 12 o'clock, 0..360.
        double angle = Math.toDegrees(Math.atan2(event.getY() - mArcRect.centerY(), event.getX() - mArcRect.centerX())) - START_ANGLE;
        if (angle < 0) {
            angle += 360;
        }
        updateProgress((int) Math.round(angle / 360 * MAX), true);
    }

    private void updateProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(MAX, progress));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mOnSeekArcChangeListener != null) {
            mOnSeekArcChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    /**
     * Shows or hides the arc together with the cover's buffer ring: the ring follows the download
     * progress only while the arc is visible.
     */
    public void setVisibility(int visibility, ImageProgress imageProgress) {
        setVisibility(visibility);
        imageProgress.setBlockFlag(visibility != VISIBLE);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        mOnSeekArcChangeListener = listener;
    }

    public int getArcWidth() {
        return mArcWidth;
    }

    public Drawable getThumb() {
        return mThumb;
    }
}
