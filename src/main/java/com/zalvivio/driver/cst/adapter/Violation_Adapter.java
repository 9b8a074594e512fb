/*
 * A list adapter that shows traffic-violation records, each row with an optional checkbox, and
 * keeps a map from row position to record id for the rows that are checked. getView chooses one of
 * two layouts by view type and reuses holders through the view tag. It then either stretches an
 * empty-state row or fills the row's fields from the record. Callers switch setCheckable before
 * rows are drawn and read getSelectedIds to get the current selection.
 */
package com.zalvivio.driver.cst.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.Violation_Bean;
import com.zalvivio.driver.data.baseAdapter.GenericArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Violation_Adapter extends GenericArrayAdapter<Violation_Bean> {

    private boolean checkable;
    /**
     * Keyed by list position, so checking the same row again overwrites its entry, while equal ids
     * at two positions give two entries.
     */
    private Map<Integer, String> selectedIds = new HashMap<>();

    public Violation_Adapter(Context context, List<Violation_Bean> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A type-0 row gets a holder with only rootLayout set; the other layout has all seven
            // annotated fields bound through ButterKnife.
            if (this.getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.adapter_history_order_vio, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater.inflate(R.layout.violation_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The inherited empty flag sizes the row to full screen width and two-thirds of screen
        // height, so a 1080x1920 screen gives a 1080x1280 row; this branch uses only rootLayout,
        // which only the type-0 holder sets.
        if (empty) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(lp);
        } else {

            final Violation_Bean bean = items.get(position);
            holder.idVioTime.setText("时间: " + bean.getTime());
            holder.idVioAddress.setText("地点: " + bean.getAddress());
            holder.idVioMsg.setText(bean.getViolation());
            holder.idFakuan.setText(bean.getFine());
            holder.idJifen.setText(bean.getPoint());

            // Types 1 and 2 pick the two status icons; any other type sets no image.
            if (bean.getType() == 1) {//已处理
                holder.idVioImg.setImageResource(R.mipmap.icon_violation_yi);
            }
            if (bean.getType() == 2) {//未处理
                holder.idVioImg.setImageResource(R.mipmap.icon_violation_wei);
            }

            // The listener is replaced before setChecked, so restoring the state on a reused
            // checkbox calls this row's listener and not the one left by an earlier row.
            holder.ivChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);

                    String id = bean.getId();
                    if (isChecked) {
                        // The map entry follows the checkbox, and setChecked below re-adds or
                        // removes this position whenever the row is drawn.
                        selectedIds.put(position, id);
                        Log.d("Ghost--add", "a" + id);
                    } else {
                        if (selectedIds.size() > 0) {
                            selectedIds.remove(position);
                            Log.d("Ghost--add", "r" + id);
                        }
                    }
                }
            });
            holder.ivChecked.setChecked(bean.isChecked());

            if (checkable) {
                holder.ivChecked.setVisibility(View.VISIBLE);
            } else {
                holder.ivChecked.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Returns the adapter's own map, so later check changes show up in it.
     */
    public Map<Integer, String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Holds the row's views; the no-argument constructor leaves everything but rootLayout unset,
     * and the View constructor fills the annotated fields.
     */
    public static class ViewHolder {

        LinearLayout rootLayout;

        @BindView(R.id.id_vioImg2)
        ImageView idVioImg;
        @BindView(R.id.id_vioTime)
        TextView idVioTime;
        @BindView(R.id.id_vioAddress)
        TextView idVioAddress;
        @BindView(R.id.id_vioMsg)
        TextView idVioMsg;
        @BindView(R.id.id_fakuan)
        TextView idFakuan;
        @BindView(R.id.id_jifen)
        TextView idJifen;
        @BindView(R.id.iv_checked)
        CheckBox ivChecked;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
