/*
 * Draws a circular progress indicator over an image: a ring, an optional centred percentage, and
 * either a clockwise arc (STROKE) or a pie sector that shrinks from the top as progress grows
 * (FILL). Callers set a target through setProgress or changeImmediatelyProgress, which store it in
 * changeProgress and post a redraw. Each onDraw then moves progress toward that target by the
 * shared PROGRESS_SPEED and invalidates itself until progress passes the target. Progress is kept
 * on the max scale, 800 by default, and 0–100 inputs are multiplied by 8 to fit it. Both progress
 * setters do nothing while blockFlag is true, which is its starting value, and onDraw and the
 * progress methods share the instance lock.
 */
package il.co.calvano.musix.UI.custom.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import il.co.calvano.musix.UI.R;

/**
 * 这是一个圆形进度条
 * 每个进度条新增style圆环的样式
 */

public class ImageProgress extends AppCompatImageView
{
    public static final int STROKE = 0;
    public static final int FILL = 1;
    public static final int NOT_KEEP = 0;
    public static final int KEEP = 1;
    /**
     * The constructor always overwrites this from the styled attribute with a default of NOT_KEEP,
     * so this initial KEEP never reaches onDraw.
     */
    private int keepRoundType = KEEP;//是否保持圆环总是满的
    /**
     * When true, the FILL style draws no sector at all; the STROKE style ignores this flag.
     */
    private boolean sectorHidden = false;
    /**
     * Starts true, so setProgress and changeImmediatelyProgress return at once until
     * setBlockFlag(false) is called.
     */
    private boolean blockFlag = true;
    /**
     * Set only by disableProgress and never reset, so after that call onDraw stops once the ring
     * and text are drawn.
     */
    private boolean disableFlag = false;

    /*当前进度和样式,默认是填充的*/
    private float progress = -1;
    private int style = FILL;
    /**画笔对象**/
    private Paint paint;
    private RectF oval;
    /*圆环的颜色*/
    private int roundColor;
    /*圆环进度的颜色*/
    private int roundProgressColor;
    /*中间进度百分比的字符串颜色*/
    private int textColor;
    /*中间进度百分比的字符串字体*/
    private float textSize;
    /*圆环的宽度*/
    private float roundWidth;
    /*最大进度*/
    private int max;
    /*最终的进度*/
    private int changeProgress;
    /*是否显示中间进度*/
    private boolean textIsDisplayable;

    public ImageProgress(Context context)
    {
        this(context, null);
    }

    public ImageProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Reads colours, sizes, max and style from the RoundProgressBar styleable by index. The
     * fallbacks are a transparent ring, black progress and text, 15 px text, a 2 px ring, max 800,
     * text shown and the FILL style.
     */
    public ImageProgress(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // API 23 and later use the theme-taking getColor overload; older releases use the
            // single-argument form.
            roundColor = mTypedArray.getColor(2, getResources().getColor(android.R.color.transparent, null));
            roundProgressColor = mTypedArray.getColor(3, getResources().getColor(R.color.black, null));
            textColor = mTypedArray.getColor(5, getResources().getColor(R.color.black, null));
        }
        else
        {
            roundColor = mTypedArray.getColor(2, getResources().getColor(android.R.color.transparent));
            roundProgressColor = mTypedArray.getColor(3, getResources().getColor(R.color.black));
            textColor = mTypedArray.getColor(5, getResources().getColor(R.color.black));
        }

        textSize = mTypedArray.getDimension(7, 15);
        roundWidth = mTypedArray.getDimension(4, 2);
        keepRoundType = mTypedArray.getInt(0, NOT_KEEP);
        max = mTypedArray.getInteger(1, 800);
        textIsDisplayable = mTypedArray.getBoolean(6, true);
        style = mTypedArray.getInt(8, FILL);
        mTypedArray.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        // The image is drawn first, so the ring and progress are painted over it. Both centre
        // coordinates come from the width, and the radius is pulled in by half the stroke so the
        // ring stays inside the view: width 100 and roundWidth 2 give centre 50 and radius 49.
        super.onDraw(canvas);
        /**中心点**/
        int centre = getWidth() / 2;
        /**圆环的半径**/
        int radius = (int) (centre - roundWidth / 2);
        //设置圆环的颜色
        paint.setColor(roundColor);
        //设置空心
        paint.setStyle(Paint.Style.STROKE);
        //设置圆环的宽度
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        /**画出圆环**/
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setStrokeWidth(0);
        //设置字体的颜色
        paint.setColor(textColor);
        //进度的字体大小
        paint.setTextSize(textSize);
        //字体类型
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Float division on the max scale, then truncated: progress 400 of 800 gives 50. The reset
        // value -1 gives 0, which hides the text.
        int percent = (int) (((progress / max)) * 100);
        //测量字体的宽度
        float textWidth = paint.measureText(percent + "%");
        //画出进度的百分比
        if (textIsDisplayable && percent != 0 && style == STROKE)
        {
            // Placing the baseline at centre plus half the text size puts the digits roughly in
            // the vertical middle.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }
        //设置圆环的宽度
        paint.setStrokeWidth(roundWidth);
        //设置进度的颜色
        paint.setColor(roundProgressColor);
        // With KEEP, the progress shape sits a full ring width inside the ring, for example radius
        // 49 becomes 47 with a 2 px ring, so it does not overlap the ring stroke.
        if (keepRoundType == KEEP)
        {
            radius = (int) (radius - roundWidth);
        }
        oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // A disabled view still shows the ring and text but never the arc or sector.
        if (disableFlag)
        {
            return;
        }
        switch (style)
        {
            case STROKE:
            {
                paint.setStyle(Paint.Style.STROKE);
                // Sweeps clockwise from the 3 o'clock position: progress 200 of 800 gives 90
                // degrees.
                float arcAngle = 360 * progress / max;
                canvas.drawArc(oval, 0, arcAngle, false, paint);
                // Animation step: progress grows by PROGRESS_SPEED per frame until it exceeds
                // changeProgress, so it can overshoot the target by up to one step. The reset
                // value -1 never animates in this style.
                if (progress != -1 && progress <= changeProgress)
                {
                    progress = progress + PROGRESS_SPEED;
                    invalidate();
                }
                break;
            }
            case FILL:
            {
                paint.setStyle(Paint.Style.FILL);
                // setSectorHidden(true) hides the sector, and progress above max draws nothing.
                if (!sectorHidden && progress <= max)
                {
                    // -1 is the starting value and the state after refreshProgress, and it draws a
                    // full disk covering the image.
                    if (progress == -1)
                    {
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawArc(oval, 0, 360, true, paint);
                    }
                    else if (progress != 0)
                    {
                        // The sector shows the part still remaining, swept counter-clockwise from
                        // 12 o'clock. Progress 200 of 800 leaves 270 degrees, and at progress
                        // equal to max the angle is 0 and nothing is drawn.
                        float arc = 360 - (360 * progress / max);
                        if (arc != 0)
                        {
                            canvas.drawArc(oval, -90, -arc, true, paint);
                        }
                        if (progress <= changeProgress)
                        {
                            progress = progress + PROGRESS_SPEED;
                            invalidate();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Static, so one value is shared by every instance, and each progress setter changes the step
     * for all views that are animating.
     */
    private static int PROGRESS_SPEED = 4;

    /**
     * The values 100 only matter to getProgress, because with disableFlag set the arc or sector is
     * never drawn again.
     */
    public void disableProgress()
    {
        disableFlag = true;
        progress = 100;
        changeProgress = 100;
        postInvalidate();
    }

    /**
     * postInvalidate lets this be called off the UI thread; the change shows on the next draw.
     */
    public void setSectorHidden(boolean sectorHidden)
    {
        this.sectorHidden = sectorHidden;
        postInvalidate();
    }

    public synchronized int getMax()
    {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max)
    {
        if (max < 0)
        {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized float getProgress()
    {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress)
    {
        if (blockFlag)
        {
            return;
        }
        // A 0–100 percentage scaled by 8 to match the default max of 800, so 50 becomes 400.
        int targetProgress = progress * 8;
        ImageProgress.PROGRESS_SPEED = 4;
        // Leaving the -1 reset state starts the animation from 1 rather than from the full disk.
        if (this.progress == -1)
        {
            this.progress = 1;
        }
        // An over-range target is clamped to max, but this branch posts no redraw, so the clamp
        // shows only when something else redraws the view.
        if (targetProgress > max)
        {
            changeProgress = max;
        }
        if (targetProgress <= max)
        {
            changeProgress = targetProgress;
            postInvalidate();
        }
    }

    /**
     * Uses the same target logic as setProgress with a larger step: 50 per frame for partial
     * values. At 100 or more the target is max and the step is 1000, which reaches any target on
     * the default 800 scale in one frame.
     */
    public synchronized void changeImmediatelyProgress(int progress)
    {
        if (blockFlag)
        {
            return;
        }
        int targetProgress;
        if (progress >= 100)
        {
            targetProgress = max;
            ImageProgress.PROGRESS_SPEED = 1000;
        }
        else
        {
            targetProgress = progress * 8;
            ImageProgress.PROGRESS_SPEED = 50;
        }

        if (this.progress == -1)
        {
            this.progress = 1;
        }
        if (targetProgress > max)
        {
            changeProgress = max;
        }
        if (targetProgress <= max)
        {
            changeProgress = targetProgress;
            postInvalidate();
        }
    }

    /**
     * Returns to the -1 state and clears the target: a full disk in FILL style and no animation in
     * STROKE.
     */
    public synchronized void refreshProgress()
    {
        this.progress = -1;
        this.changeProgress = 0;
        postInvalidate();
    }

    /**
     * With the default max, progress 800 gives the FILL sector a zero angle, so it is skipped. One
     * more step then takes progress past max, after which nothing is drawn.
     */
    public synchronized void removeProgress()
    {
        this.progress = 800;
        this.changeProgress = 800;
        postInvalidate();
    }


    public int getCricleColor()
    {
        return roundColor;
    }

    public void setCricleColor(int cricleColor)
    {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor()
    {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor)
    {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public float getRoundWidth()
    {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth)
    {
        this.roundWidth = roundWidth;
    }

    public boolean isBlockFlag()
    {
        return blockFlag;
    }

    public void setBlockFlag(boolean blockFlag)
    {
        this.blockFlag = blockFlag;
    }
}
