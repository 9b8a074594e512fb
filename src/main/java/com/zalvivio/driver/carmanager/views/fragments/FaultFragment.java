/*
 * Shows one car's faults in a RecyclerView. A FaultAdapter is attached empty, then filled when the
 * fault request succeeds. Its detail callback starts FaultDetailActivity with the fault number and
 * DTC name. As in the accident tab, carNo must be set before onCreateView.
 */
package com.zalvivio.driver.carmanager.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.adapters.FaultAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.FaultInfoEntity;
import com.zalvivio.driver.carmanager.views.activities.FaultDetailActivity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.frame1.toast.Toaster;

/**
 * The fault tab of the car's alarm history: its faults (/v1/fault) in FaultAdapter, each opening
 * FaultDetailActivity.
 */
public class FaultFragment extends Fragment {
    /**
     * Read once in onCreateView, so changing it later has no effect on the shown list.
     */
    private int carNo;
    private final CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fault_list);
        // Without a layout manager a RecyclerView lays out no items.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before the request, so the list stays blank until setData runs.
        final FaultAdapter adapter = new FaultAdapter(getActivity());
        adapter.setListener(new FaultAdapter.OnFaultDetailListener() {
            @Override
            public void onFaultDetailClick(int no, String dtc_name) {
                Intent intent = new Intent(getActivity(), FaultDetailActivity.class);
                intent.putExtra("no", no);
                intent.putExtra("dtc_name", dtc_name);
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        carManagerService.getFaultInfo(carNo, 1, new ApiSubscriber<ApiResponse<FaultInfoEntity>>() {
            @Override
            public void onNext(ApiResponse<FaultInfoEntity> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    // Only a successful answer replaces the adapter's data; a failure keeps
                    // whatever it showed before.
                    adapter.setData(response.data.data);
                } else {
                    Toaster.showShort(response.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The toast shows the exception's message, which can be null.
                Toaster.showShort(e.getMessage());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service when the fragment is destroyed, after the base class.
        carManagerService.release();
    }
}
