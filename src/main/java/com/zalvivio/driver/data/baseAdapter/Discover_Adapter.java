/*
 * Shows the discover entries as a list of pictures, each loaded from its URL with Glide. While the
 * base adapter's empty flag is set, a single full-width placeholder row is drawn instead.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.Discover_Bean;

import java.util.List;

/**
 * 发现列表: one picture a discover entry; an empty list shows the placeholder row.
 */
public class Discover_Adapter extends GenericArrayAdapter<Discover_Bean.Body> {

    public Discover_Adapter(Context context, List<Discover_Bean.Body> list) {
        super(context, list);
    }

    /**
     * The list goes to the base adapter's setItems, and getView reads the rows back through items.
     */
    public void setData(List<Discover_Bean.Body> list) {
        setItems(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
            }
            // The size is set on every call, recycled rows included: full screen width and two
            // thirds of the screen height. For example, 1920 px high gives 1920 * 2 / 3 = 1280 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discover, parent, false);
        }
        Discover_Bean.Body item = items.get(position);
        // A recycled row gets the new URL loaded into the same ImageView, and Glide replaces any
        // earlier load aimed at that view.
        Glide.with(context).load(item.pic_url).into((ImageView) convertView.findViewById(R.id.discover_item_pic));
        return convertView;
    }
}
