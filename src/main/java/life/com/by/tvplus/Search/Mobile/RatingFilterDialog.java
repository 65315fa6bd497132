/*
 * Bottom-sheet dialog for a rating filter: the user picks one of two rating sources with paired
 * rows and radio buttons, and sets a minimum rating on a seek bar whose value is echoed in a
 * label. The choice is kept in the shared "filter_prefs" file as one boolean per source plus the
 * int "rate_level". onViewCreated opens the preferences, wires every control, attaches the
 * seek-bar listener and only then restores the saved state. Apply saves and closes; Cancel closes
 * and leaves the stored values untouched.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import life.com.by.tvplus.R;

public class RatingFilterDialog extends AppCompatDialogFragment {
    private View kinopoiskRow;
    private RadioButton kinopoiskRadio;
    private View imdbRow;
    private RadioButton imdbRadio;
    private TextView applyButton;
    private TextView cancelButton;
    private TextView ratingLabel;
    private AppCompatSeekBar ratingBar;


    SharedPreferences prefs;

    /**
     * Defaults select the first source and a rating of 0. The label is set here explicitly because
     * setProgress notifies the listener only when the value changes, so restoring 0 onto a bar
     * already at 0 would leave the label unset.
     */
    private void restoreSelection() {
        if (prefs != null) {
            kinopoiskRadio.setChecked(prefs.getBoolean("kinopoisk", true));
            imdbRadio.setChecked(prefs.getBoolean("imdb", false));
            ratingBar.setProgress(prefs.getInt("rate_level", 0));
            ratingLabel.setText(getString(R.string.filter_rating_minimal_rating_label) + " " + ratingBar.getProgress());
        }

    }

    /**
     * Each source handler checks its own button and clears the other, so the pair stays mutually
     * exclusive after any click.
     */
    private void selectKinopoiskRow(View view) {
        kinopoiskRadio.setChecked(true);
        imdbRadio.setChecked(false);
    }

    private void selectKinopoiskRadio(View view) {
        kinopoiskRadio.setChecked(true);
        imdbRadio.setChecked(false);
    }

    private void selectImdbRow(View view) {
        imdbRadio.setChecked(true);
        kinopoiskRadio.setChecked(false);
    }

    private void selectImdbRadio(View view) {
        imdbRadio.setChecked(true);
        kinopoiskRadio.setChecked(false);
    }

    private void onApplyClicked(View view) {
        saveSelection();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Saves the seek bar's current progress, e.g. a bar left at 7 stores rate_level 7, which
     * restoreSelection reads back the next time the dialog opens.
     */
    private void saveSelection() {
        prefs.edit().putBoolean("kinopoisk", kinopoiskRadio.isChecked()).apply();
        prefs.edit().putBoolean("imdb", imdbRadio.isChecked()).apply();
        prefs.edit().putInt("rate_level", ratingBar.getProgress()).apply();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_filter_rating, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = getActivity().getSharedPreferences("filter_prefs", Context.MODE_PRIVATE);
        kinopoiskRow = view.findViewById(R.id.filter_rating_kinopoisk_row);
        kinopoiskRow.setOnClickListener((v) -> selectKinopoiskRow(v));
        kinopoiskRadio = view.findViewById(R.id.filter_rating_kinopoisk_radio_button);
        kinopoiskRadio.setOnClickListener((v) -> selectKinopoiskRadio(v));
        imdbRow = view.findViewById(R.id.filter_rating_imdb_row);
        imdbRow.setOnClickListener((v) -> selectImdbRow(v));
        imdbRadio = view.findViewById(R.id.filter_rating_imdb_radio_button);
        imdbRadio.setOnClickListener((v) -> selectImdbRadio(v));
        applyButton = view.findViewById(R.id.filter_dialog_apply);
        applyButton.setOnClickListener((v) -> onApplyClicked(v));
        cancelButton = view.findViewById(R.id.filter_dialog_cancel);
        cancelButton.setOnClickListener((v) -> onCancelClicked(v));
        ratingLabel = view.findViewById(R.id.filter_rating_minimal_rating_label);
        ratingBar = view.findViewById(R.id.filter_rating_choose_seek_bar);
        ratingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label reads the string resource, a space and the value, e.g. progress 7
                // gives "<label> 7". This runs for user drags and programmatic changes alike.
                ratingLabel.setText(getString(R.string.filter_rating_minimal_rating_label) + " " + progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Called last so the bar, label and listener all exist before the saved values are
        // applied.
        restoreSelection();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme());
    }
}
