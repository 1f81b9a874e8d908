/*
 * Vertical index bar for A to Z plus #. onDraw splits the height into equal rows and draws each
 * letter, with the chosen one in blue. dispatchTouchEvent maps the touch height to a letter,
 * reports each change to the SectionChangeListener and shows the letter in the optional overlay
 * TextView, then clears the choice on release.
 */
package com.renmevo.littlestore.ui.common.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引栏，按住的字母交给SectionChangeListener，并在textView中显示
 */
public class LSSideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private SectionChangeListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the letter under the finger, or -1 when there is none.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public LSSideBar(Context context) {
        super(context);
    }

    public LSSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(SectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: at height 540 each of the 27 rows is 20 px, the text size is 16 px,
        // and row i has its baseline at 20*(i+1).
        int singleHeight = getHeight() / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(singleHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2;
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps y to a row: with height 540, y 270 gives 13.5, truncated to 13, which is N. A y at
        // or beyond the bottom gives 27 or more and is ignored below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (listener != null) {
                listener.onSectionChanged(LETTERS[c]);
            }
            if (textView != null) {
                textView.setText(LETTERS[c]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event so the bar receives the whole gesture.
        return true;
    }
}
