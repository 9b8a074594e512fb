/*
 * Debug drawer panel with a spinner for switching the API environment. The spinner shows one row
 * per Environment constant, labelled with its name, and starts on the environment matching the
 * name stored in ConfigurationCache.API_ENVIRONMENT. Picking a different one clears CacheStore,
 * stores the new name and restarts the process through ProcessPhoenix.
 */
package com.zalvivio.frame.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvivio.frame.Environment;
import com.zalvivio.frame.R;
import com.zalvivio.frame.data.fileCache.CacheStore;
import com.zalvivio.frame.ui.adapter.BindableAdapter;
import com.zalvivio.frame.util.ConfigurationCache;
import com.zalvivio.frame.util.ProcessPhoenix;

public final class DebugNavDrawerLayout extends RelativeLayout {

    /**
     * Field initializers run after RelativeLayout's constructor returns, so getContext() is
     * already set when this adapter is built.
     */
    private BindableAdapter<String> urlAdapter = new BindableAdapter<String>(getContext()) {
        @Override
        public int getCount() {
            return Environment.values().length;
        }

        @Override
        public String getItem(int position) {
            // The item is just the position as text, e.g. "1"; bindView ignores it and labels the
            // row from Environment.from(position) instead.
            return String.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
            View view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);

            return view;
        }

        @Override
        public void bindView(String item, int position, View view) {
            TextView textView = ButterKnife.findById(view, android.R.id.text1);
            textView.setTextColor(Color.WHITE);
            // Padding is in pixels: 10 left and right, 20 top and bottom.
            textView.setPadding(10, 20, 10, 20);
            textView.setGravity(Gravity.CENTER);
            textView.setText(Environment.from(position).name);
        }
    };


    private AdapterView.OnItemSelectedListener urlSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                           long id) {

                    String oldUrl = ConfigurationCache.API_ENVIRONMENT.getValue(getContext());
                    Environment environment = Environment.from(position);
                    String newUrl = environment.name;

                    // Comparing the stored and chosen names means re-selecting the environment
                    // already in use, such as the one init selected, does nothing.
                    if (!oldUrl.equals(newUrl)) {
                        setEndpointAndRelaunch(newUrl);
                    }
                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) {
                    // No-op.
                }
            };


    public DebugNavDrawerLayout(Context context) {
        this(context, null);
    }

    public DebugNavDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugNavDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.debug_nav_drawer, this, true);
        Spinner spinner = (Spinner) findViewById(R.id.debug_network_api);
        String previous = ConfigurationCache.API_ENVIRONMENT.getValue(context);
        spinner.setAdapter(urlAdapter);
        // The row index is the ordinal of the environment the stored name maps to, the same index
        // the listener hands back to Environment.from(position).
        spinner.setSelection(Environment.from(previous).ordinal());
        spinner.setOnItemSelectedListener(urlSelectedListener);
    }

    private void setEndpointAndRelaunch(String newEndpoint) {
        // Clearing first and writing the new name afterwards keeps the clear from wiping it before
        // triggerRebirth restarts the process.
        CacheStore.clear(getContext());
        ConfigurationCache.API_ENVIRONMENT.putValue(newEndpoint, getContext());
        ProcessPhoenix.triggerRebirth(getContext());
    }

}
