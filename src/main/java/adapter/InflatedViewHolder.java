/*
 * Base holder whose item view is inflated from a layout id into the given parent without attaching
 * it, since RecyclerView attaches item views itself.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class InflatedViewHolder extends RecyclerView.ViewHolder {
    public InflatedViewHolder(LayoutInflater layoutInflater, int layoutResId, ViewGroup viewGroup) {
        super(layoutInflater.inflate(layoutResId, viewGroup, false));
    }
}
