/*
 * Binds a car check's findings into RecyclerView rows, building its own holder only for
 * TYPE_NORMAL and leaving other view types to BaseAdapter. Each row shows the fault name and its
 * deduction with a leading minus, so a deduction_score of "5" reads "-5". Tapping a row starts
 * FaultDetailActivity with the finding's record number, name and score as the extras "no",
 * "dtc_name" and "deductionScore".
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CarDetection;
import com.zalvivio.driver.carmanager.views.activities.FaultDetailActivity;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;

import java.util.List;

/**
 * The findings of a car check: each fault with the points it cost; a finding opens its fault,
 * with those points, in FaultDetailActivity.
 */
public class CarDetectionAdapter extends BaseAdapter<CarDetection.Diacrisis> {

    public CarDetectionAdapter(Context context, List<CarDetection.Diacrisis> findings) {
        super(context);
        // The base adapter reads items. The caller's list is stored as given, with no copy, so
        // later edits to it show on the next refresh.
        this.items = findings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new FindingHolder(inflater.inflate(R.layout.item_car_detection, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other view types built by the base class get no binding here.
        if (holder instanceof FindingHolder) {
            final CarDetection.Diacrisis finding = items.get(position);
            ((FindingHolder) holder).name.setText(finding.getDtc_name());
            ((FindingHolder) holder).score.setText("-" + finding.getDeduction_score());
            // A new listener is set on every bind, replacing the one left from the previous
            // finding when the holder is recycled.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FaultDetailActivity.class);
                    intent.putExtra("no", finding.getNo());
                    intent.putExtra("dtc_name", finding.getDtc_name());
                    intent.putExtra("deductionScore", finding.getDeduction_score());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected String getEmptyText() {
        // Shown when there are no findings, meaning the car is in good condition.
        return "车况很好";
    }

    static class FindingHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;

        FindingHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_detect_name);
            score = (TextView) itemView.findViewById(R.id.tv_detect_score);
        }
    }
}
