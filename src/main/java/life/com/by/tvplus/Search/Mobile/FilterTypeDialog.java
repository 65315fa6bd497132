/*
 * Bottom-sheet dialog that lets the user pick one of three content-type options (all, films,
 * serials) and stores the choice as three booleans in the "filter_prefs" shared preferences, the
 * same file the rating and year dialogs use. onCreateDialog supplies the BottomSheetDialog,
 * onCreateView inflates the layout, and onViewCreated opens the preferences, wires every row and
 * radio button, then restores the saved state. Apply writes all three flags and closes; Cancel
 * closes without writing, so the stored values stay as they were.
 */
package life.com.by.tvplus.Search.Mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import life.com.by.tvplus.R;

public class FilterTypeDialog extends AppCompatDialogFragment {
    private View allRow;
    private RadioButton allRadio;
    private View filmRow;
    private RadioButton filmRadio;
    private View serialRow;
    private RadioButton serialRadio;
    private TextView applyButton;
    private TextView cancelButton;


    /**
     * Opened in onViewCreated and null until then, which restoreSelection checks for.
     */
    SharedPreferences prefs;

    /**
     * With nothing saved, only the "all" button is checked, since its key defaults to true and the
     * other two default to false.
     */
    private void restoreSelection() {
        if (prefs != null) {
            allRadio.setChecked(prefs.getBoolean("film,serial", true));
            filmRadio.setChecked(prefs.getBoolean("film", false));
            serialRadio.setChecked(prefs.getBoolean("serial", false));
        }

    }

    /**
     * Row and radio handlers come in pairs that do the same thing: check one button and clear the
     * other two, so exactly one of the three is checked after any click.
     */
    private void selectAllRow(View view) {
        allRadio.setChecked(true);
        filmRadio.setChecked(false);
        serialRadio.setChecked(false);
    }

    private void selectAllRadio(View view) {
        allRadio.setChecked(true);
        filmRadio.setChecked(false);
        serialRadio.setChecked(false);
    }

    private void selectFilmRow(View view) {
        allRadio.setChecked(false);
        filmRadio.setChecked(true);
        serialRadio.setChecked(false);
    }

    private void selectFilmRadio(View view) {
        allRadio.setChecked(false);
        filmRadio.setChecked(true);
        serialRadio.setChecked(false);
    }

    private void selectSerialRow(View view) {
        allRadio.setChecked(false);
        filmRadio.setChecked(false);
        serialRadio.setChecked(true);
    }

    private void selectSerialRadio(View view) {
        allRadio.setChecked(false);
        filmRadio.setChecked(false);
        serialRadio.setChecked(true);
    }

    private void onApplyClicked(View view) {
        saveSelection();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void saveSelection() {
        // Written as three separate edits, each applied asynchronously; the key "film,serial"
        // carries the "all" choice.
        prefs.edit().putBoolean("film,serial", allRadio.isChecked()).apply();
        prefs.edit().putBoolean("film", filmRadio.isChecked()).apply();
        prefs.edit().putBoolean("serial", serialRadio.isChecked()).apply();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_filter_type, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = getActivity().getSharedPreferences("filter_prefs", Context.MODE_PRIVATE);
        allRow= view.findViewById(R.id.filter_type_all_row);
        allRow.setOnClickListener((v) -> selectAllRow(v));
        allRadio = view.findViewById(R.id.filter_type_all_radio_button);
        allRadio.setOnClickListener((v) -> selectAllRadio(v));
        filmRow = view.findViewById(R.id.filter_type_films_row);
        filmRow.setOnClickListener((v) -> selectFilmRow(v));
        filmRadio = view.findViewById(R.id.filter_type_films_radio_button);
        filmRadio.setOnClickListener((v) -> selectFilmRadio(v));
        serialRow = view.findViewById(R.id.filter_type_serials_row);
        serialRow.setOnClickListener((v) -> selectSerialRow(v));
        serialRadio = view.findViewById(R.id.filter_type_serials_radio_button);
        serialRadio.setOnClickListener((v) -> selectSerialRadio(v));
        applyButton = view.findViewById(R.id.filter_dialog_apply);
        applyButton.setOnClickListener((v) -> onApplyClicked(v));
        cancelButton = view.findViewById(R.id.filter_dialog_cancel);
        cancelButton.setOnClickListener((v) -> onCancelClicked(v));
        // Runs after every view is found and wired, because restoreSelection touches the radio
        // buttons.
        restoreSelection();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing getTheme() keeps any theme set on this fragment for the sheet.
        return new BottomSheetDialog(getActivity(), getTheme());
    }
}
