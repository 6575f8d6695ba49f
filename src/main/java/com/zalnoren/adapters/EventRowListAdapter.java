/*
 * Adapts event rows to a list view, drawing each row as one line of text, and filters those rows
 * by name. The constructor keeps the full list in rows and a copy in shown. getCount, getItem and
 * getView read only shown, while the filter always searches rows. publishResults then swaps in a
 * new shown list and notifies the view. Colour and padding are worked out once, in the
 * constructor.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnoren.data.IEventRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The events list's rows: each event's name in the given colour. The filter keeps the rows whose
 * name holds the search text, whatever its case; an empty text keeps them all.
 */
public class EventRowListAdapter extends BaseAdapter implements Filterable {
    public EventRowListAdapter(List<? extends IEventRow> rows, String colour, int padding, Context context) {
        this.rows = rows;
        // This is a separate copy, so replacing shown during filtering never touches rows, and
        // every row starts out visible.
        this.shown = new ArrayList<IEventRow>(rows);
        // The colour arrives as hex digits without "#", so "2E7D32" becomes #2E7D32; parseColor
        // throws IllegalArgumentException on a malformed value.
        this.colour = Color.parseColor("#" + colour);
        // Converts dp to pixels for this screen; for example, 8 at density 2.0 gives 16 pixels,
        // truncated to an int.
        this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
        this.context = context;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public IEventRow getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in shown, so an id changes whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused when the list offers one; otherwise the platform's one-line
        // layout is inflated, and its root is a TextView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }

        TextView textView = (TextView) view;
        textView.setText(getItem(position).getName());
        textView.setTextColor(colour);
        textView.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Both sides are lowercased in Locale.ROOT, so "Cup" matches "World Cup". A null
                // text becomes "", which every named row contains, but rows with a null name are
                // dropped even then.
                String token = text == null ? "" : text.toString().toLowerCase(Locale.ROOT);
                List<IEventRow> found = new ArrayList<>();

                for (IEventRow row : rows) {
                    if (row.getName() != null && row.getName().toLowerCase(Locale.ROOT).contains(token)) {
                        found.add(row);
                    }
                }

                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread and replaces shown with the list the filter built.
                shown = (List<IEventRow>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private final List<? extends IEventRow> rows;
    private List<IEventRow> shown;
    private final int colour;
    private final int padding;
    private final Context context;
}
