// Stand-in for android-wheel's WheelView (kankan.wheel.widget, Apache 2.0; not on Maven Central): a
// plain picker that shows its current item; a tap on its upper half picks the item before, on its
// lower half the item after (no scrolling wheel).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView itemView;
    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemView = new TextView(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index out of range is clamped to the first or last item here, unlike android-wheel, which
     * ignores it or wraps it on a cyclic wheel, and which also tells its changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View item = viewAdapter != null ? viewAdapter.getItem(currentItem, itemView, null) : null;
        if (item instanceof TextView) {
            canvas.drawText(((TextView) item).getText().toString(), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
