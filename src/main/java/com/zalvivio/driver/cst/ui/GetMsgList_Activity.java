package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.GetMsg_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Car messages: lists the messages handed to it ("msgList", the butler's GetMsg_Bean list as JSON).
 */
public class GetMsgList_Activity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_car_butler_list);
        setTitle("车辆消息");
        List<GetMsg_Bean> messages = new Gson().fromJson(getIntent().getStringExtra("msgList"),
                new TypeToken<List<GetMsg_Bean>>() {
                }.getType());
        List<String> rows = new ArrayList<>();
        if (messages != null) {
            for (GetMsg_Bean message : messages) {
                rows.add(message.getMsg());
            }
        }
        ((ListView) findViewById(R.id.car_butler_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
