// Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget, Apache 2.0; not on Maven Central).
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected AbstractWheelTextAdapter() {
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    // a text view showing the item's text
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(getItemText(index));
        return view;
    }
}
