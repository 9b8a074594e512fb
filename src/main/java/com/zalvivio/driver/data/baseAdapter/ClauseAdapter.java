/*
 * Shows a list of link entries as rows that display only each entry's title. getView reuses rows
 * through a Holder kept in the row tag and sets the title from the entry at the given position.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.LinkListEntity;

import java.util.List;

public class ClauseAdapter extends BaseAdapter {

    private Context context;
    private List<LinkListEntity.LinkListBean> items;
    private LayoutInflater inflater;


    public ClauseAdapter(Context context, List<LinkListEntity.LinkListBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list without that check,
        // so they rely on this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        Holder holder;
        // The entry is fetched before the row is inflated or reused, so an out-of-range position
        // fails before any view work.
        LinkListEntity.LinkListBean listBean = items.get(position);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.activity_clause_itme, parent, false);
            holder = new Holder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }
        holder.textView.setText(listBean.getTitle());

        return rowView;
    }

    class Holder {

        @BindView(R.id.t_title)
        TextView textView;

        public Holder(View item) {
            ButterKnife.bind(this, item);
        }
    }


}
