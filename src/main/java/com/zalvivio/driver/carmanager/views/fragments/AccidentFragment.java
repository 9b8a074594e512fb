/*
 * Lists one car's accidents. setCarNo must be called before the view is created, because
 * onCreateView requests the accidents for carNo at once. Every successful answer refills a list of
 * entries that runs parallel to the row strings, so a tapped position picks the matching accident.
 * The accident's message and number are passed to AccidentDetailActivity.
 */
package com.zalvivio.driver.carmanager.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.AccidentInfoEntity;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.views.activities.AccidentDetailActivity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * The accident tab of the car's alarm history: its accidents (/v1/accident), each opening its
 * detail.
 */
public class AccidentFragment extends Fragment {
    /**
     * Stays 0 unless setCarNo runs before onCreateView, and only the value at that moment is
     * requested.
     */
    private int carNo;
    /**
     * Kept in the same order as the adapter's rows, so row i is accidents.get(i).
     */
    private final List<AccidentInfoEntity.DataEntity> accidents = new ArrayList<>();
    private final CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_list, container, false);
        final ListView list = (ListView) view.findViewById(R.id.alarm_list);
        list.setEmptyView(view.findViewById(R.id.alarm_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The position indexes accidents directly. This holds only because the list and
                // the adapter rows are filled in one loop.
                AccidentInfoEntity.DataEntity accident = accidents.get(position);
                Intent intent = new Intent(getActivity(), AccidentDetailActivity.class);
                intent.putExtra("alarm_note", accident.acc_msg);
                // accident.no becomes the "no" extra, which the detail screen reads as an int.
                intent.putExtra("no", accident.no);
                startActivity(intent);
            }
        });
        // A request is made each time the view is created, for example when the fragment comes
        // back from the back stack.
        carManagerService.getAccidentInfo(carNo, 1, new ApiSubscriber<ApiResponse<AccidentInfoEntity>>() {
            @Override
            public void onNext(ApiResponse<AccidentInfoEntity> response) {
                super.onNext(response);
                if (!response.isSuccess()) {
                    Toaster.showShort(response.message);
                    return;
                }
                // Clearing first keeps a reload from appending duplicates and shifting the mapping
                // from positions to entries.
                accidents.clear();
                List<String> rows = new ArrayList<>();
                for (AccidentInfoEntity.DataEntity accident : response.data.data) {
                    accidents.add(accident);
                    // Each row reads as plate and formatted time, then the accident message on a
                    // second line.
                    rows.add(accident.car_lincense + "  " + DateUtil.formatTime(String.valueOf(accident.time)) + "\n" + accident.acc_msg);
                }
                // The answer can arrive after the fragment is detached; getActivity is then null
                // and no adapter is set.
                if (getActivity() != null) {
                    list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors show the exception's own message, not a fixed text.
                Toaster.showShort(e.getMessage());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is released in onDestroy, not onDestroyView.
        carManagerService.release();
    }
}
