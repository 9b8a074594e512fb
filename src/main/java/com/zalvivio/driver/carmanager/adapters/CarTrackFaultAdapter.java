/*
 * Backs a list widget of driving-event counts, one row per census entry. Each row shows a count, a
 * label chosen by event type and an icon chosen by the entry's flag. Rows are recycled through
 * convertView: a newly inflated row gets a ViewHolder stored as its tag, and a reused row reads
 * that tag back. The list passed to the constructor is kept by reference, so callers who change it
 * must notify the adapter before rows refresh.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CarOrbit_Info;

import java.util.List;

public class CarTrackFaultAdapter extends BaseAdapter {
    Context context;
    List<CarOrbit_Info.DataBean.CensusBean> censusList;
    private LayoutInflater inflater;
    /**
     * Holds only the holder of the row handled by the latest getView call. It is reassigned on
     * every call and means nothing between calls.
     */
    private ViewHolder viewHolder;

    public CarTrackFaultAdapter(Context context, List<CarOrbit_Info.DataBean.CensusBean> censusList) {
        this.context = context;
        this.censusList = censusList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView still index the list directly.
        return censusList == null ? 0 : censusList.size();
    }

    @Override
    public Object getItem(int position) {
        return censusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row only when no recycled view is offered. Otherwise the holder saved
        // in the tag avoids repeating the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cartrack_chooseitem, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CarOrbit_Info.DataBean.CensusBean ch= censusList.get(position);
        // The count is converted to text first, so setText shows the number itself rather than
        // reading an int as a resource id.
        viewHolder.cartrackItemNum.setText(String.valueOf(ch.getCount()));
        // The flag chooses between the selected icon and its alternate variant.
        if (ch.isFlag()) {
            viewHolder.cartrackItemState.setImageResource(R.mipmap.bottom_iocn_selected);
        } else {
            viewHolder.cartrackItemState.setImageResource(R.mipmap.bottom_iocn_selected_pre);
        }

        // Types 1 to 5 map to labels for hard acceleration, hard deceleration, hard braking, sharp
        // turn and stop. Any other type sets no text, so a recycled row keeps whatever label it
        // showed before.
        if (ch.getType()==1)
        viewHolder.cartrackItemText.setText("急加速");
        if (ch.getType()==2)
            viewHolder.cartrackItemText.setText("急减速");
        if (ch.getType()==3)
            viewHolder.cartrackItemText.setText("急刹车");
        if (ch.getType()==4)
            viewHolder.cartrackItemText.setText("急转弯");
        if (ch.getType()==5)
            viewHolder.cartrackItemText.setText("停留");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cartrack_item_state)
        ImageView cartrackItemState;
        @BindView(R.id.cartrack_item_text)
        TextView cartrackItemText;
        @BindView(R.id.cartrack_item_num)
        TextView cartrackItemNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
