/*
 * Lists the plates from the last result given to setData, one row each. The row whose plate equals
 * that result's numberPlate is marked as the current plate.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.PlateNumberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a plate: its number, online time and pick-up time for the period; the plate in use is
 * marked.
 */
public class PlateNumberTimeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<PlateNumberEntity.ResultEntity.ListEntity> items = new ArrayList<>();
    private String currentPlate;

    public PlateNumberTimeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(PlateNumberEntity.ResultEntity result) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
        // list is kept, not copied, so later changes to it show on the next redraw.
        items = result.list == null ? new ArrayList<>() : result.list;
        currentPlate = result.numberPlate;
        // Without this call the ListView would keep drawing the old rows and the old count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plate_number_time, parent, false);
        }
        PlateNumberEntity.ResultEntity.ListEntity item = items.get(position);
        // The check is null-safe both ways. A row without a plate is never marked, and a null
        // currentPlate marks no row because equals(null) is false. With currentPlate "A1", only
        // the row "A1" reads "A1(当前)".
        boolean current = item.numberPlate != null && item.numberPlate.equals(currentPlate);
        ((TextView) convertView.findViewById(R.id.plate_time_number)).setText(current ? item.numberPlate + "(当前)" : item.numberPlate);
        ((TextView) convertView.findViewById(R.id.plate_time_online)).setText("在线时长：" + item.countOnline);
        ((TextView) convertView.findViewById(R.id.plate_time_gocar)).setText("接驾时长：" + item.countGoCar);
        return convertView;
    }
}
