/*
 * Bottom-sheet dialog for choosing a year range with two number pickers. Each picker lists every
 * year from 1920 to the current year, and picker index i stands for year 1920 + i. onViewCreated
 * fills both pickers, wires Apply and Cancel and restores the stored range from the shared
 * "filter_prefs" file. Apply converts the indexes back to years and stores them as "date_from" and
 * "date_to" with the smaller year first, then closes; Cancel closes without writing.
 */
package life.com.by.tvplus.Search.Mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

import life.com.by.tvplus.R;
import life.com.by.tvplus.Views.NumberPickerView;

public class YearRangeDialog extends AppCompatDialogFragment {
    private TextView applyButton;
    private TextView cancelButton;

    private NumberPickerView fromPicker;
    private NumberPickerView toPicker;

    /**
     * Read once when the fragment instance is created; it sets the last year in both pickers.
     */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    SharedPreferences prefs;

    /**
     * Both keys default to 0, which no saved year can be because saved values are at least 1920.
     * So 0 and 0 means no range was stored, and the full span is shown. The scrolls are posted to
     * the pickers so they run after the current setup pass.
     */
    private void restoreYears() {
        if (prefs != null) {
            int from = prefs.getInt("date_from", 0);
            int to = prefs.getInt("date_to", 0);
            if (from == 0 & to == 0) {
                fromPicker.post(() -> scrollFromToFirst());
                toPicker.post(() -> scrollToLast());
            } else {
                fromPicker.post(() -> scrollFromToYear(from));
                toPicker.post(() -> scrollToYear(to));
            }
        }
    }

    private void scrollFromToFirst() {
        fromPicker.scrollToValue(0);
    }

    private void scrollToLast() {
        // The last entry, the current year.
        toPicker.scrollToValue(currentYear - 1920);
    }

    private void scrollFromToYear(int year) {
        fromPicker.scrollToValue(year - 1920);
    }

    private void scrollToYear(int year) {
        toPicker.scrollToValue(year - 1920);
    }

    private void onApplyClicked(View view) {
        saveYears();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void saveYears() {
        // getValue returns the index, so index 0 becomes 1920.
        int from = fromPicker.getValue() + 1920;
        int to = toPicker.getValue() + 1920;
        // Swaps a reversed choice, e.g. from 1990 and to 1950 are stored as date_from 1950 and
        // date_to 1990.
        if (from > to) {
            prefs.edit().putInt("date_from", to).apply();
            prefs.edit().putInt("date_to", from).apply();
        } else {
            prefs.edit().putInt("date_from", from).apply();
            prefs.edit().putInt("date_to", to).apply();
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_range_years, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = getActivity().getSharedPreferences("filter_prefs", Context.MODE_PRIVATE);
        fromPicker = view.findViewById(R.id.range_years_from_picker);
        toPicker = view.findViewById(R.id.range_years_to_picker);
        // Picker index i stands for the year 1920 + i
        String[] years = new String[currentYear - 1920 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = Integer.toString(1920 + i);
        }
        fromPicker.setDisplayedValues(years);
        toPicker.setDisplayedValues(years);

        applyButton = view.findViewById(R.id.filter_dialog_apply);
        applyButton.setOnClickListener((v) -> onApplyClicked(v));
        cancelButton = view.findViewById(R.id.filter_dialog_cancel);
        cancelButton.setOnClickListener((v) -> onCancelClicked(v));
        restoreYears();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme());
    }
}
