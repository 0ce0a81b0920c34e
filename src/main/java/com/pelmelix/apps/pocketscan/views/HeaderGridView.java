package com.pelmelix.apps.pocketscan.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with a header shown as a full-width first row. The adapter given to setAdapter is
 * wrapped so that the first row (one cell per column) is reserved: cell 0 holds the header in a
 * layout as wide as the grid, the other cells of that row stay empty.
 */
public class HeaderGridView extends GridView {

    private FrameLayout headerContainer;
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one header is kept: a second call replaces the first. Call before setAdapter.
     */
    public void addHeaderView(View v) {
        headerContainer = new FullWidthLayout(getContext());
        headerContainer.addView(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerContainer == null) {
            super.setAdapter(adapter);
            return;
        }
        headerAdapter = new HeaderAdapter(adapter);
        headerAdapter.numColumns = Math.max(1, getNumColumns());
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only after measuring (auto_fit); the reserved row follows it.
        if (headerAdapter != null && getNumColumns() > 0 && headerAdapter.numColumns != getNumColumns()) {
            headerAdapter.numColumns = getNumColumns();
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Measures to the grid's inner width whatever cell width it is given.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell of the header row, as tall as the header: GridView starts the next row below
     * the last cell of a row.
     */
    private class FillerView extends View {

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerContainer.getMeasuredHeight());
        }
    }

    /**
     * Positions below numColumns are the header row; the rest are the wrapped adapter's positions
     * shifted by numColumns.
     */
    private class HeaderAdapter extends BaseAdapter {

        final ListAdapter adapter;
        int numColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return numColumns + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < numColumns ? null : adapter.getItem(position - numColumns);
        }

        @Override
        public long getItemId(int position) {
            return position < numColumns ? -1 : adapter.getItemId(position - numColumns);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= numColumns && adapter.isEnabled(position - numColumns);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The header row's views are never recycled into thumbnail cells.
            return position < numColumns ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - numColumns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return headerContainer;
            }
            if (position < numColumns) {
                View filler = new FillerView(parent.getContext());
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            return adapter.getView(position - numColumns, convertView, parent);
        }

        // Changes of the wrapped adapter reach the grid directly.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
