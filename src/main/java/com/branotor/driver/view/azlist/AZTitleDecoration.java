/*
 * Insets and draws letter headers for a RecyclerView whose adapter implements SortLettersProvider.
 * getItemOffsets leaves titleHeight of space above each row whose letter differs from the row
 * before it, and onDraw fills that space with a header for each visible row of that kind.
 * onDrawOver then paints a header for the first child's letter on top of the rows. All three
 * decide through getLetters and isGroupFirst, so an adapter without the interface, or rows with
 * empty letters, get no headers and no space.
 */
package com.branotor.driver.view.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a letter header above the first row of each letter group, and keeps the header of the
 * group at the top of the list pinned while it scrolls. The adapter supplies the letters through
 * {@link SortLettersProvider}.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    /**
     * The paint colours and text size are copied from these attributes once, in the constructor;
     * titleHeight and textPaddingLeft are read again on every layout and draw pass.
     */
    private final TitleAttributes attributes;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        this.attributes = attributes;
        backgroundPaint.setColor(attributes.backgroundColor);
        textPaint.setColor(attributes.textColor);
        textPaint.setTextSize(attributes.textSize);
    }

    private String getLetters(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Returns null both for adapters without the interface and for positions outside the
        // adapter, such as NO_POSITION or the row after the last one asked for by onDrawOver.
        if (!(adapter instanceof SortLettersProvider) || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return ((SortLettersProvider) adapter).getSortLetters(position);
    }

    private boolean isGroupFirst(RecyclerView parent, int position) {
        String letters = getLetters(parent, position);
        if (TextUtils.isEmpty(letters)) return false;
        // Example: with letters A, A, B, positions 0 and 2 start groups and position 1 does not;
        // position 0 needs no predecessor check.
        return position == 0 || !letters.equals(getLetters(parent, position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that has no adapter position gets a zero inset, so no space is left for a header
        // that onDraw would not paint.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(parent, position)) {
            outRect.set(0, attributes.titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isGroupFirst(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header's bottom edge sits just above the child's top margin, inside the
                // space that getItemOffsets left.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom, getLetters(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        // Only the first child's letter is used, whether or not that row starts a group, so the
        // pinned header always names the group currently at the top.
        int position = parent.getChildAdapterPosition(first);
        String letters = getLetters(parent, position);
        if (TextUtils.isEmpty(letters)) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // By default the pinned header spans from the top padding down to titleHeight below it.
        int bottom = parent.getPaddingTop() + attributes.titleHeight;
        // The next group's header pushes the pinned one up as it arrives.
        String next = getLetters(parent, position + 1);
        // Example with no top padding and titleHeight 84px: if the first child ends at 60 and the
        // next row starts a new letter, the header's bottom moves to 60. It slides up with the
        // outgoing row until the next group's own header takes its place.
        if (next != null && !letters.equals(next) && first.getBottom() < bottom) {
            bottom = first.getBottom();
        }
        drawTitle(c, left, right, bottom, letters);
    }

    private void drawTitle(Canvas c, int left, int right, int bottom, String letters) {
        int top = bottom - attributes.titleHeight;
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically in the header in the same way as AZSideBarView, by taking
        // half of ascent plus descent off the midpoint.
        float baseline = top + attributes.titleHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(letters, left + attributes.textPaddingLeft, baseline, textPaint);
    }

    /**
     * Gives the letter of each adapter position.
     */
    public interface SortLettersProvider {
        /**
         * Rows for which this returns null or an empty string get no header and do not start a
         * group.
         */
        String getSortLetters(int position);
    }

    /**
     * Size and colours of the headers.
     */
    public static class TitleAttributes {
        /**
         * Package-private pixel values, set from 28dp height, 16dp text indent and 14sp text.
         */
        int titleHeight;
        int textPaddingLeft;
        float textSize;
        int textColor = Color.parseColor("#333333");
        int backgroundColor = Color.parseColor("#F4F5F7");

        public TitleAttributes(Context context) {
            titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
            textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        }
    }
}
