// Stand-in for android-wheel (kankan.wheel.widget, Apache 2.0; not on Maven Central): the app's copy
// names adapters.AbstractWheelTextAdapter "a.b", getItemsCount() "a()", getItemText(int) "a(int)" and
// getItem(int, View, ViewGroup) "a(int, View, ViewGroup)".
package kankan.wheel.widget.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {
    protected b() {
    }

    // getItemsCount()
    public abstract int a();

    // getItemText(int)
    protected abstract CharSequence a(int index);

    // getItem(int, View, ViewGroup): a text view showing the item's text
    public View a(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= a()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(a(index));
        return view;
    }
}
