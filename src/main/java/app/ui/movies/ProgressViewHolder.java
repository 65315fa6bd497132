/*
 * Footer row showing a loading spinner; the progress bar field is public so MovieAdapter can make
 * it indeterminate each time the row is bound.
 */
package app.ui.movies;

import adapter.InflatedViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import life.com.by.tvplus.R;

public class ProgressViewHolder extends InflatedViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, 2131558561, viewGroup);
        this.progressBar = this.itemView.findViewById(R.id.pb_loading);
    }
}
