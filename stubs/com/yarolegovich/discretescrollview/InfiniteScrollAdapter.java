package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the discrete scroll view library's looping adapter: positions run on without end
 * and loop over the wrapped adapter, which is attached and binds each holder at its real position.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public RecyclerView.Adapter<T> wrapped;

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public int getRealPosition(int position) {
        return position % this.wrapped.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return this.wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        this.wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return this.wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
