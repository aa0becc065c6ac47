package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows that the screens select with a long press. It holds the caller's list itself, so
 * a removed row is gone from the caller's list too. A selected row is shown highlighted.
 */
public abstract class SelectableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> items;
    public SparseBooleanArray selected = new SparseBooleanArray();

    public SelectableAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void toggle(int position) {
        if (this.selected.get(position)) {
            this.selected.delete(position);
        } else {
            this.selected.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return this.selected.size();
    }

    /**
     * In ascending order.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < this.selected.size(); i++) {
            positions.add(this.selected.keyAt(i));
        }
        return positions;
    }

    public void clearSelection() {
        this.selected.clear();
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    public void showSelection(View row, int position) {
        row.setBackgroundColor(this.selected.get(position) ? Color.parseColor("#C5CAE9") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
