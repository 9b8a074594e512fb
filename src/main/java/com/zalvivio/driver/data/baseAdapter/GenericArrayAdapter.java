/*
 * Base ArrayAdapter whose count becomes one placeholder row when the list is null or empty,
 * tracked by the empty flag. In that state getItem returns null and getItemViewType returns 0;
 * real rows get type 1. Two view types are declared so the placeholder and data rows keep separate
 * recycled views. setItems recomputes the flag and notifies. It also offers screen-size helpers.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public class GenericArrayAdapter<T> extends ArrayAdapter<T> {

    protected LayoutInflater inflater;
    protected Context context;
    protected List<T> items;
    /**
     * Set only by the constructors and setItems, so the list should be replaced through setItems
     * to keep this flag in step.
     */
    protected boolean empty;
    protected Handler handler;

    public GenericArrayAdapter(Context context,List<T> obj) {
        super(context,0,obj);

        this.context = context;
        this.items = obj;
        if(this.items == null || this.items.isEmpty())
            empty = true;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Also stores a Handler in the protected handler field for subclasses.
     */
    public GenericArrayAdapter(Context context, List<T> obj,Handler handler) {
        super(context,0,obj);

        this.context = context;
        this.items = obj;
        this.handler = handler;
        if(this.items == null || this.items.isEmpty())
            empty = true;
    }
    public void setItems(List<T> items) {
        this.items = items;
        this.empty = items == null || items.isEmpty();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With the flag set, one row is reported even though there are no items; that row is the
        // placeholder.
        if(empty)
            return 1;
        if (items != null && !items.isEmpty())
            return items.size();
        return 0;
    }

    @Override
    public T getItem(int position) {
        // The placeholder row has no backing item, so callers must handle null here.
        if (empty)
            return null;
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (empty)
            return 0;
        return 1;
    }
    @Override
    public int getViewTypeCount() {
        // Two types stop a placeholder view from being recycled into a data row, or the reverse.
        return 2;
    }
    public  int getScreenWidth() {
        // Reads the system Resources' display metrics rather than going through the adapter's
        // Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public  int getScreenHeight( ) {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
