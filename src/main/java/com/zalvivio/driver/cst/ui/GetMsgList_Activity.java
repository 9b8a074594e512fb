package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.adapter.GetMsg_Adapter;
import com.zalvivio.driver.cst.model.GetMsg_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆消息: the fault, alarm and ignition messages handed in "msgList" (JSON, newest first), as the
 * car butler collected them while it was open.
 */
public class GetMsgList_Activity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.getmsglist_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("车辆消息");
        // Gson gives null for a missing extra. The empty list keeps the adapter usable and shows
        // no rows.
        List<GetMsg_Bean> msgList = new Gson().fromJson(getIntent().getStringExtra("msgList"), new TypeToken<List<GetMsg_Bean>>() {}.getType());
        if (msgList == null) msgList = new ArrayList<>();
        ((ListView) findViewById(R.id.id_getmsg_list)).setAdapter(new GetMsg_Adapter(this, msgList));
    }
}
