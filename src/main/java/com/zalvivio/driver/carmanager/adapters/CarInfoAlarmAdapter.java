/*
 * ListView adapter for a car's alarm messages. Each row labels the alarm by type, 1 as an accident
 * and any other value as a fault, next to its note. convertView is reused, so a row is inflated
 * only when none can be recycled.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CarInfo;

import java.util.List;

/**
 * The alarms of a car under its map: type 1 an accident, any other a fault, with the alarm's note.
 */
public class CarInfoAlarmAdapter extends BaseAdapter {
    private final List<CarInfo.CarBean.AlarmMsgBean> alarms;
    private final LayoutInflater inflater;

    public CarInfoAlarmAdapter(Context context, List<CarInfo.CarBean.AlarmMsgBean> alarms) {
        this.alarms = alarms;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, relying on a
        // count of zero to keep them from being called.
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public Object getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_carinfo_alarm, parent, false);
        }
        // Views are looked up on each call because no holder is cached on the recycled view.
        CarInfo.CarBean.AlarmMsgBean alarm = alarms.get(position);
        ((TextView) convertView.findViewById(R.id.tv_alarm_type)).setText(alarm.getType() == 1 ? "事故" : "故障");
        ((TextView) convertView.findViewById(R.id.tv_alarm_note)).setText(alarm.getAlarm_note());
        return convertView;
    }
}
