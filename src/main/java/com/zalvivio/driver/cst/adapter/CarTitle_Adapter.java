/*
 * Shows vehicle plate numbers as list rows, highlighting each entry whose flag is set. Rows are
 * created and reused with the holder kept in the view tag. View type 0 inflates the placeholder
 * layout, and other types inflate the plate item bound through ButterKnife. When the inherited
 * empty flag is set, the placeholder is sized to the screen width and two thirds of the screen
 * height; otherwise the plate text and its style come from the bean at this position.
 */
package com.zalvivio.driver.cst.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.data.baseAdapter.GenericArrayAdapter;

import java.util.List;

public class CarTitle_Adapter extends GenericArrayAdapter<CarPlate_Bean>{
    public CarTitle_Adapter(Context applicationContext, List<CarPlate_Bean> trouble_bean) {
       super(applicationContext,trouble_bean);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            /*type - 选择获取的View布局类型，
            0 - 没有数据时的View，
            其他 - 有数据时的View
            */
            if(getItemViewType(position)==0){
                view = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rootLayout = (LinearLayout)view.findViewById(R.id.root_layout);
            }else {
                view = inflater.inflate(R.layout.caradapter_item, parent, false);
                viewHolder = new ViewHolder(view);
            }
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        if (empty) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            viewHolder.rootLayout.setLayoutParams(params);
        } else {
            CarPlate_Bean carPlate_bean=items.get(position);
            viewHolder.caritemPlatenum.setText(carPlate_bean.getPlateNumber());
            // Background and text colour are set in both branches, because a reused row may still
            // carry the other state's look.
            if(carPlate_bean.isFlag()){
                viewHolder.caritemPlatenum.setBackgroundResource(R.drawable.btn_orange);
                viewHolder.caritemPlatenum.setTextColor(Color.rgb(49,54,73));
                viewHolder.caritemPlatenum.setTextSize(14);
            }else {
                viewHolder.caritemPlatenum.setBackgroundResource(R.drawable.btn_orangecycle);
                viewHolder.caritemPlatenum.setTextColor(Color.rgb(255,171,39));
            }
        }
        return view;
    }

    public static class ViewHolder {
        /**
         * Filled by ButterKnife; rootLayout is set by hand and only for the placeholder row.
         */
        @BindView(R.id.caritem_platenum)
        TextView caritemPlatenum;
        LinearLayout rootLayout;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
