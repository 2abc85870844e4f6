/*
 * Custom view that draws a two-thumb range selector over 0..maxValue, with an optional red
 * playback marker. Setters and touches change leftProgress and rightProgress, and every change
 * goes through onProgressChanged, which reports both values to the listener and redraws. Touches
 * are ignored until setMaxValue gives a positive maximum. A drag moves the thumb nearest to where
 * it began, keeping the two thumbs at least progressMinDiff apart.
 */
package com.solletor.videojoiner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TrimVideoSeek extends View {
    private static final int THUMB_RADIUS = 16;

    private SeekBarChangeListener seekBarChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue;
    private int leftProgress, rightProgress;
    private int progressMinDiff;
    /**
     * -1 means no marker is drawn; removeVideoStatusThumb restores it.
     */
    private int videoProgress = -1;
    private boolean sliceBlocked;
    private boolean draggingLeft;

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    public TrimVideoSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Unlike a drag, these setters neither clamp nor keep the minimum gap.
     */
    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        onProgressChanged();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        onProgressChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void videoPlayingProgress(int progress) {
        videoProgress = progress;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        videoProgress = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also means the rest of this gesture isn't delivered to the view.
        if (sliceBlocked || maxValue <= 0) {
            return false;
        }
        int value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb is chosen once per gesture, and a tie goes to the left thumb; later MOVE
            // and UP events keep moving that same thumb.
            draggingLeft = Math.abs(value - leftProgress) <= Math.abs(value - rightProgress);
        }
        if (draggingLeft) {
            // The left thumb stays in 0..rightProgress-progressMinDiff; e.g. with right at 450000
            // and a gap of 10000, it stops at 440000 however far right the finger goes.
            leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
        } else {
            rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
        }
        onProgressChanged();
        return true;
    }

    private void onProgressChanged() {
        if (seekBarChangeListener != null) {
            seekBarChangeListener.SeekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private int toValue(float x) {
        // The track starts THUMB_RADIUS in from each edge so thumbs at the ends are drawn whole;
        // e.g. width 232 and x 116 give 100/200 = 0.5, which is 450000 of a 900000 maximum.
        float fraction = (x - THUMB_RADIUS) / (getWidth() - 2 * THUMB_RADIUS);
        return Math.round(Math.max(0, Math.min(1, fraction)) * maxValue);
    }

    private float toX(int value) {
        return THUMB_RADIUS + (getWidth() - 2 * THUMB_RADIUS) * (float) value / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        paint.setStrokeWidth(THUMB_RADIUS / 2f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(THUMB_RADIUS, centerY, getWidth() - THUMB_RADIUS, centerY, paint);
        paint.setColor(Color.CYAN);
        canvas.drawLine(left, centerY, right, centerY, paint);
        canvas.drawCircle(left, centerY, THUMB_RADIUS, paint);
        canvas.drawCircle(right, centerY, THUMB_RADIUS, paint);
        if (videoProgress >= 0) {
            paint.setColor(Color.RED);
            canvas.drawLine(toX(videoProgress), 0, toX(videoProgress), getHeight(), paint);
        }
    }
}
