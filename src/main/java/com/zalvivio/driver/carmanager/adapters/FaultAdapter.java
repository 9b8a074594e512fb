/*
 * Lists vehicle fault records with plate, formatted time and fault name, and reports taps on a
 * row's detail area to an OnFaultDetailListener. onCreateViewHolder picks the row by view type: 0
 * gives an empty view saying the car has no fault, 2 gives a no-network empty view, and every
 * other type gets a fault row. Only fault rows are filled on bind. The click handler reads the
 * listener when the tap happens, so setListener may come after binding.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.FaultInfoEntity;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.util.dataUitl.DateUtil;

public class FaultAdapter extends BaseAdapter<FaultInfoEntity.DataEntity> {

    private OnFaultDetailListener listener;

    public FaultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Types 0 and 2 share one empty layout and differ only in what is set on the
            // EmptyViewHolder.
            return new EmptyViewHolder(inflater.inflate(R.layout.adapter_history_order_no, parent, false)).setEmptyText("此车无故障");
        }
        if (viewType == 2) {
            return new EmptyViewHolder(inflater.inflate(R.layout.adapter_history_order_no, parent, false)).showNoNetwork();
        }
        View view = inflater.inflate(R.layout.item_fault_info, parent, false);
        return new FaultViewHodler(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaultViewHodler) {
            final FaultViewHodler faultViewHodler = (FaultViewHodler) holder;
            final FaultInfoEntity.DataEntity dataEntity= items.get(position);
            faultViewHodler.plateNumber.setText(dataEntity.car_lincense);
            // The raw time is turned into a string before DateUtil.formatTime formats it for
            // display.
            String time= DateUtil.formatTime(String.valueOf(dataEntity.time));
            faultViewHodler.time.setText(time);
            faultViewHodler.faultInfo.setText(dataEntity.dtc_name);


            // Only the detail area responds to clicks, not the whole row. The handler captures
            // this row's entity, so the number and name passed out match the row shown.
            faultViewHodler.faultDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (listener!=null){
                       listener.onFaultDetailClick(dataEntity.no,dataEntity.dtc_name);
                   }
                }
            });
        }
    }

    class FaultViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_fault_detail)
        LinearLayout faultDetail;
        @BindView(R.id.tv_plate_number)
        TextView plateNumber;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_fault_info)
        TextView faultInfo;

        public FaultViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface  OnFaultDetailListener{
        /**
         * Receives the fault number and fault name of the tapped record.
         */
        void onFaultDetailClick( int no, String dtc_name);
    }

    public void setListener(OnFaultDetailListener listener) {
        this.listener = listener;
    }
}
