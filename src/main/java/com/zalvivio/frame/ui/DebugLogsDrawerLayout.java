/*
 * Debug drawer panel that lists log entries from the application's LumberYard in a vertical
 * RecyclerView. It seeds the LogAdapter with the yard's buffered logs when built, receives new
 * entries through addLog while attached to a window, and stops receiving them on detach. Four
 * buttons scroll to the top or bottom, empty the list, or send the yard's shared log file through
 * a chooser.
 */
package com.zalvivio.frame.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame.R;
import com.zalvivio.frame.ui.adapter.LogAdapter;
import com.zalvivio.frame.util.Intents;
import com.zalvivio.frame.util.LumberYard;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class DebugLogsDrawerLayout extends LinearLayout
        implements View.OnClickListener, LumberYard.OnLogListener {

    private static final String TAG = DebugLogsDrawerLayout.class.getSimpleName();

    private final LumberYard lumberYard;

    private RecyclerView logsListView;

    private final LogAdapter adapter;

    public DebugLogsDrawerLayout(Context context) {
        this(context, null);
    }

    public DebugLogsDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugLogsDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor that calls super sets the yard and adapter itself, since final fields
        // must be assigned in every constructor that does not delegate with this().
        lumberYard = BaseApplication.get(context).getLumberYard();
        adapter = new LogAdapter(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DebugLogsDrawerLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Repeats the three-argument setup because this constructor calls the four-argument super,
        // which needs API 21.
        lumberYard = BaseApplication.get(context).getLumberYard();
        adapter = new LogAdapter(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.debug_logs_drawer, this, true);
        logsListView = (RecyclerView) findViewById(R.id.debug_logs_list);

        findViewById(R.id.scroll_to_top).setOnClickListener(this);
        findViewById(R.id.scroll_to_bottom).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logsListView.setLayoutManager(layoutManager);
        logsListView.setAdapter(adapter);
        // Only entries buffered so far; later ones arrive through addLog once onAttachedToWindow
        // registers this view.
        adapter.setLogs(lumberYard.bufferedLogs());

    }


    @Override public void addLog(@NonNull LumberYard.Entry entry) {
        if (adapter != null) {
            adapter.addLog(entry);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeOnLogListener in onDetachedFromWindow, so entries are pushed here only
        // while the view is attached to a window.
        lumberYard.addOnLogListener(this);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.scroll_to_bottom) {
            // Index of the last entry, not a count: with 5 entries it is 4; with one or zero
            // entries it is 0 or -1 and no scroll happens.
            int itemCount = adapter.getItemCount() - 1;
            if (itemCount > 0) {
                logsListView.smoothScrollToPosition(itemCount);
            }
        } else if (v.getId() == R.id.scroll_to_top) {
            logsListView.smoothScrollToPosition(0);
        } else if (v.getId() == R.id.clear) {
            List<LumberYard.Entry> logs = Collections.emptyList();
            // Empties the list bufferedLogs returns, then gives the adapter an empty list and
            // refreshes it.
            lumberYard.bufferedLogs().clear();
            adapter.setLogs(logs);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.share) {
            // A null file skips sharing; otherwise the file is sent as a text/plain ACTION_SEND
            // stream through Intents.maybeStartChooser.
            File file = lumberYard.share();
            if (file != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                Intents.maybeStartChooser(getContext(), shareIntent);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lumberYard.removeOnLogListener();
    }

}
