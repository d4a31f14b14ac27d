/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its RecyclerView array adapter: rows, item clicks and a footer view while more can come.
 */
package com.yd.em.widget.easy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MyEasyRecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MORE = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    private final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int moreLayout;
    private OnMoreListener onMoreListener;

    public List<T> getAllData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setMore(int layout, OnMoreListener listener) {
        moreLayout = layout;
        onMoreListener = listener;
    }

    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void insertAll(Collection<? extends T> items, int position) {
        data.addAll(position, items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The row view of one item. */
    protected abstract View createRow(ViewGroup parent);

    protected abstract void bindRow(View row, T item);

    @Override
    public int getItemCount() {
        return data.size() + (moreLayout != 0 && !data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_MORE ? LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false) : createRow(parent);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position >= data.size()) {
            if (onMoreListener != null) {
                onMoreListener.onMoreShow();
            }
            return;
        }
        bindRow(holder.itemView, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
