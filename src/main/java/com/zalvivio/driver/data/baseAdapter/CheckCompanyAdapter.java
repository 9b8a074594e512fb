/*
 * Supplies company names to a spinner by implementing SpinnerAdapter directly. The list starts
 * unset and is handed in through setItems. getCount and getItem treat a null list as empty. Closed
 * and drop-down rows share one layout and the same ViewHodler reuse through the row tag.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;

import java.util.List;

public class CheckCompanyAdapter implements SpinnerAdapter {

    private List<String> items;
    private LayoutInflater inflater;

    public CheckCompanyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Inflates or reuses the row and sets tvCompany to the item at position i.
     */
    @Override
    public View getDropDownView(int i, View rowView, ViewGroup parent) {

        ViewHodler hodler;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_spinner_company, parent, false);
            hodler = new ViewHodler(rowView);
            rowView.setTag(hodler);
        } else {
            hodler = (ViewHodler) rowView.getTag();
        }

        // Indexes items directly, so it depends on getCount limiting positions; a null list
        // reports 0 rows.
        hodler.tvCompany.setText(items.get(i));
        return rowView;
    }

    /**
     * Observers are not stored, so a spinner gets no change notice from this adapter; a list
     * passed to setItems is only seen when views are next requested.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when the list changes, which matches
        // hasStableIds returning false.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup parent) {

        ViewHodler hodler;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_spinner_company, parent, false);
            hodler = new ViewHodler(rowView);
            rowView.setTag(hodler);
        } else {
            hodler = (ViewHodler) rowView.getTag();
        }

        hodler.tvCompany.setText(items.get(i));
        return rowView;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even for a null or empty list; the 0 comes only from getCount.
        return false;
    }

    /**
     * Only the reference is kept, so later changes to the caller's list show through here.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    class ViewHodler {

        @BindView(R.id.tv_company)
        TextView tvCompany;

        public ViewHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
