// Stand-in for com.appyvet:materialrangebar's RangeBar (not served by the registries): a bar of
// ticks valued 1 to 20 (as many as the app's price list) with two pins. The pins move by touch and
// by setRangePinsByIndices, each change goes to the listener, and each pin is labelled through
// the formatter.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    /**
     * The ticks are fixed at 1 to 20 in this stub, while the library's range bar takes its tick
     * start, end and interval from attributes or setters such as setTickStart and setTickEnd.
     */
    private static final int TICK_START = 1;
    private static final int TICK_COUNT = 20;
    private static final int BAR_COLOR = Color.rgb(0x3F, 0x59, 0x96);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    /**
     * Both pins always exist here. The library can also run with a single pin as a plain seek bar,
     * which this stub does not offer.
     */
    private int leftIndex = 0;
    private int rightIndex = TICK_COUNT - 1;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;
    private IRangeBarFormatter formatter;

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        if (leftPinIndex < 0 || rightPinIndex >= TICK_COUNT || leftPinIndex > rightPinIndex)
            throw new IllegalArgumentException("Pin indices " + leftPinIndex + ", " + rightPinIndex
                    + " are out of 0.." + (TICK_COUNT - 1));
        setPins(leftPinIndex, rightPinIndex);
    }

    private void setPins(int left, int right) {
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null)
            listener.onRangeChangeListener(this, left, right, value(left), value(right));
    }

    private String value(int index) {
        return String.valueOf(TICK_START + index);
    }

    private String label(int index) {
        return formatter == null ? value(index) : formatter.format(value(index));
    }

    private float side() {
        return 36 * dp;
    }

    private float xOf(int index) {
        return side() + (getWidth() - 2 * side()) * index / (TICK_COUNT - 1);
    }

    private int indexAt(float x) {
        int i = Math.round((x - side()) / (getWidth() - 2 * side()) * (TICK_COUNT - 1));
        return Math.max(0, Math.min(TICK_COUNT - 1, i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - 16 * dp;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2 * dp);
        canvas.drawLine(xOf(0), y, xOf(TICK_COUNT - 1), y, paint);
        for (int i = 0; i < TICK_COUNT; i++)
            canvas.drawCircle(xOf(i), y, 2 * dp, paint);
        paint.setColor(BAR_COLOR);
        paint.setStrokeWidth(4 * dp);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        for (int i : new int[]{leftIndex, rightIndex}) {
            canvas.drawCircle(xOf(i), y, 8 * dp, paint);
            canvas.drawText(label(i), xOf(i), y - 16 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer pin follows the finger; when both pins sit on one tick, the side of
                // the touch decides.
                float toLeft = Math.abs(x - xOf(leftIndex)), toRight = Math.abs(x - xOf(rightIndex));
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < xOf(leftIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null)
                    listener.onTouchStarted(this);
                movePin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onTouchEnded(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void movePin(float x) {
        int i = indexAt(x);
        if (draggingLeft && Math.min(i, rightIndex) != leftIndex)
            setPins(Math.min(i, rightIndex), rightIndex);
        else if (!draggingLeft && Math.max(i, leftIndex) != rightIndex)
            setPins(leftIndex, Math.max(i, leftIndex));
    }
}
