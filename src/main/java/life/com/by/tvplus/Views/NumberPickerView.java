package life.com.by.tvplus.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A picker over a list of shown values; its value is the index of the value picked.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these values, one per index from 0; the range follows the list's length.
     */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(displayedValues == null ? 0 : displayedValues.length - 1);
        super.setDisplayedValues(displayedValues);
    }

    public void scrollToValue(int value) {
        setValue(value);
    }
}
