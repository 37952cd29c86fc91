/*
 * Draws the 27 letters in equal-height slots between the top and bottom padding, and maps touch
 * positions back to slots. onTouchEvent keeps selectIndex up to date, and onDraw reads it to
 * colour the touched letter. A change of slot calls the listener once and then redraws. Lifting or
 * cancelling the touch sets the index back to -1, so no letter stays highlighted.
 */
package com.branotor.driver.view.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar with the letters A–Z and "#". Touching or sliding over it reports the letter
 * under the finger each time it changes.
 */
public class AZSideBarView extends View {

    /**
     * The order of this array sets both the top-to-bottom drawing order and the slot-to-letter
     * mapping; "#" comes last, as LettersComparator also sorts it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    /**
     * -1 matches no slot, so onDraw colours every letter grey until a touch selects one.
     */
    private int selectIndex = -1;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels using the screen density and the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding takes up all the height, there is nothing to divide into
        // slots.
        if (height <= 0) return;
        float itemHeight = height / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (height > 0) {
                    // Example: height 540 with no top padding, finger at y=105 gives 105/540*27 =
                    // 5.25, truncated to 5, so "F". A finger above the bar or below it gives an
                    // out-of-range index, which the next line clamps to "A" or "#".
                    int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                    index = Math.max(0, Math.min(LETTERS.length - 1, index));
                    // Sliding within one slot gives the same index again, so the listener fires
                    // only when the finger reaches a new letter.
                    if (index != selectIndex) {
                        selectIndex = index;
                        if (onLetterChangeListener != null) {
                            onLetterChangeListener.onLetterChange(LETTERS[index]);
                        }
                        invalidate();
                    }
                }
                // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events
                // coming to this view, even when the height is zero.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
