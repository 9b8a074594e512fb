/*
 * Fills list rows with fault records, each showing code, description, suggestion, time and place
 * behind fixed labels. A row view is inflated once and carries its ViewHolder as its tag. View
 * type 0 gets the placeholder layout, with only its root layout looked up; any other type gets the
 * item layout, bound through ButterKnife. The inherited empty flag then chooses between sizing the
 * placeholder to the screen and writing the bean at this position into the text fields.
 */
package com.zalvivio.driver.cst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.Trouble_EmsBean;
import com.zalvivio.driver.data.baseAdapter.GenericArrayAdapter;

import java.util.List;

public class CarGuzhang_Adapter extends GenericArrayAdapter<Trouble_EmsBean>{
    public CarGuzhang_Adapter(Context applicationContext, List<Trouble_EmsBean> trouble_bean) {
        super(applicationContext,trouble_bean);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new view needs inflating; a reused one already holds the matching holder in its
        // tag, since the list reuses views by view type.
        if (view == null) {
            /*type - 选择获取的View布局类型，
            0 - 没有数据时的View，
            其他 - 有数据时的View
            */
            if(getItemViewType(position)==0){
                view = inflater.inflate(R.layout.adapter_history_order_detection, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rootLayout = (LinearLayout)view.findViewById(R.id.root_layout);
            }else {
                view = inflater.inflate(R.layout.carguzhang_item, parent, false);
                viewHolder = new ViewHolder(view);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (empty) {
            // On a 1080 x 1920 screen the placeholder becomes 1080 x 1280, so it fills most of the
            // list area.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            viewHolder.rootLayout.setLayoutParams(params);
        } else {
            Trouble_EmsBean bean=items.get(position);
            viewHolder.idCarfaultnum.setText("故障码: "+bean.getDtc());
            viewHolder.idCarfaultsay.setText("故障详情: "+bean.getDtcName());
            viewHolder.idCarfaultsuggest.setText("建议: "+bean.getSuggestion());
            viewHolder.idCarpaccidenttime.setText("时间: "+bean.getObdTime());
            viewHolder.idCaraccidentaddress.setText("地点: "+bean.getObdAddress());
        }
        return view;
    }
    /**
     * The five text fields are filled only by the binding class, and rootLayout is set by hand
     * only for the placeholder row, so each holder has just one of the two groups populated.
     */
    public static class ViewHolder {
        @BindView(R.id.id_carfaultnum)
        TextView idCarfaultnum;
        @BindView(R.id.id_carfaultsay)
        TextView idCarfaultsay;
        @BindView(R.id.id_carfaultsuggest)
        TextView idCarfaultsuggest;
        @BindView(R.id.id_carpaccidenttime)
        TextView idCarpaccidenttime;
        @BindView(R.id.id_caraccidentaddress)
        TextView idCaraccidentaddress;
        LinearLayout rootLayout;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
