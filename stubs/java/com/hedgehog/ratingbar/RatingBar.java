// Stand-in for the hedgehog RatingBar library (com.hedgehog.ratingbar.RatingBar), which no
// registry serves: a display-only row of stars, each filled by its share of the score.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private int starCount = 5;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rebuild();
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(0, starCount);
        rebuild();
    }

    public int getStarCount() {
        return starCount;
    }

    /** The score in stars, e.g. 4.5; it is kept within 0..starCount. */
    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(starCount, star));
        rebuild();
    }

    public float getStar() {
        return star;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            float fill = Math.max(0f, Math.min(1f, star - i));
            Drawable empty = ContextCompat.getDrawable(getContext(), android.R.drawable.star_big_off);
            Drawable full = ContextCompat.getDrawable(getContext(), android.R.drawable.star_big_on);
            ClipDrawable clip = new ClipDrawable(full, Gravity.START, ClipDrawable.HORIZONTAL);
            clip.setLevel(Math.round(fill * 10000));
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(new LayerDrawable(new Drawable[]{empty, clip}));
            int size = Math.round(16 * getResources().getDisplayMetrics().density);   // a star beside a line of text
            addView(view, new LayoutParams(size, size));
        }
    }
}
