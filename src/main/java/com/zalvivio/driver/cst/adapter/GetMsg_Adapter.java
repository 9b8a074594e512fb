/*
 * Renders a mixed message list in which each GetMsg_Bean carries a numeric type and a JSON payload
 * string. The type picks the row layout when a view is first inflated. At bind time it also picks
 * the class Gson decodes the payload into: type 1 a Trouble_EmsBean, type 2 an AnFang_Msg, type 3
 * an IsDianHuoMsg_Bean. All three share one ViewHolder with a title, a time line and three detail
 * lines, and each branch sets detail visibility itself because a reused row may come from another
 * type. When the inherited empty flag is set, the stretched placeholder is shown instead.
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
import com.zalvivio.driver.cst.model.AnFang_Msg;
import com.zalvivio.driver.cst.model.GetMsg_Bean;
import com.zalvivio.driver.cst.model.IsDianHuoMsg_Bean;
import com.zalvivio.driver.cst.model.Trouble_EmsBean;
import com.zalvivio.driver.data.baseAdapter.GenericArrayAdapter;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.google.gson.Gson;

import java.util.List;

public class GetMsg_Adapter extends GenericArrayAdapter<GetMsg_Bean> {

    public GetMsg_Adapter(Context applicationContext, List<GetMsg_Bean> trouble_bean) {
        super(applicationContext, trouble_bean);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            /*type - 选择获取的View布局类型，
            0 - 没有数据时的View，
            其他 - 有数据时的View
            */
            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            } else {
                // Type 1 gets its own layout while types 2 and 3 share the other; the layout is
                // chosen only at inflation, never again for a reused view.
                if (items.get(position).getType() == 1)
                    view = inflater.inflate(R.layout.getmsg_item2, parent, false);
                if (items.get(position).getType() == 2)
                    view = inflater.inflate(R.layout.getmsg_item, parent, false);
                if (items.get(position).getType() == 3)
                    view = inflater.inflate(R.layout.getmsg_item, parent, false);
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
            GetMsg_Bean bean = items.get(position);
            // The payload is decoded again on every bind, and a malformed payload throws from Gson
            // here.
            Gson gson = new Gson();
            if (bean.getType() == 1) {
                Trouble_EmsBean ems = gson.fromJson(bean.getMsg(), Trouble_EmsBean.class);
                viewHolder.getmsgTimename.setText(ems.getDay() + " " + ems.getPlateName() + "--故障");
                // The time line reads 今天 plus the hour when DateUtil.isToday accepts the day and
                // week; otherwise it reads 星期 followed by the week value and the hour.
                viewHolder.getmsgGettime.setText((DateUtil.isToday(ems.getDay(), ems.getWeek()) ? "今天" : "星期" + ems.getWeek()) + " " + ems.getHour());
                viewHolder.idMsgdetail1.setText("故障名: " + ems.getDtcName());
                viewHolder.idMsgdetail2.setText("故障等级: " + ems.getGrade());
                viewHolder.idMsgdetail3.setText("建议: " + ems.getSuggestion());
                // Both lower detail lines are made visible again, because a reused row may have
                // had them hidden by a type 2 or 3 message.
                viewHolder.idMsgdetail2.setVisibility(View.VISIBLE);
                viewHolder.idMsgdetail3.setVisibility(View.VISIBLE);

            }
            if (bean.getType() == 2) {
                AnFang_Msg anFang = gson.fromJson(bean.getMsg(), AnFang_Msg.class);
                viewHolder.getmsgTimename.setText(anFang.getDay() + " " + anFang.getPlateName() + "--" + anFang.getMessage());
                viewHolder.getmsgGettime.setText((DateUtil.isToday(anFang.getDay(), anFang.getWeek()) ? "今天" : "星期" + anFang.getWeek()) + " " + anFang.getHour());
                viewHolder.idMsgdetail1.setText("时间: " + anFang.getAlarm_time());

                viewHolder.idMsgdetail2.setVisibility(View.VISIBLE);
                viewHolder.idMsgdetail3.setVisibility(View.GONE);
                // A missing address still leaves the label, keeping the line visible rather than
                // hiding it.
                if (anFang.getAddress() != null)
                    viewHolder.idMsgdetail2.setText("地点: " + anFang.getAddress());
                else
                    viewHolder.idMsgdetail2.setText("地点:");
                // detail3 is emptied as well as hidden, so it holds no text left over from an
                // earlier type 1 row.
                viewHolder.idMsgdetail3.setText("");

            }
            if (bean.getType() == 3) {
                IsDianHuoMsg_Bean isDH = gson.fromJson(bean.getMsg(), IsDianHuoMsg_Bean.class);
                // Concatenating with an empty string turns the day value into text whatever its
                // type.
                viewHolder.getmsgTimename.setText("" + isDH.getDay());
                viewHolder.getmsgGettime.setText((DateUtil.isToday(isDH.getDay(), isDH.getWeek()) ? "今天" : "星期" + isDH.getWeek()) + " " + isDH.getHour());
                viewHolder.idMsgdetail1.setText("操作: " + isDH.getPlateName() + "--" + isDH.getFireMessage());
                // Type 3 uses only the title, time and first detail line.
                viewHolder.idMsgdetail2.setVisibility(View.GONE);
                viewHolder.idMsgdetail3.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.getmsg_timename)
        TextView getmsgTimename;
        @BindView(R.id.getmsg_gettime)
        TextView getmsgGettime;
        @BindView(R.id.id_msgdetail1)
        TextView idMsgdetail1;
        @BindView(R.id.id_msgdetail2)
        TextView idMsgdetail2;
        @BindView(R.id.id_msgdetail3)
        TextView idMsgdetail3;

        LinearLayout rootLayout;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
