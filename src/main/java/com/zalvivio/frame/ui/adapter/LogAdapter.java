/*
 * RecyclerView adapter over its own copy of LumberYard entries. setLogs replaces the whole list
 * and addLog appends one and notifies the insertion. Each row is a small TextView showing the
 * entry's prettyPrint in a colour chosen by its level.
 */
package com.zalvivio.frame.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivio.frame.util.LumberYard;

import java.util.ArrayList;
import java.util.List;

/**
 * Log lines of the debug drawer, coloured by level.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

    private final Context context;
    private List<LumberYard.Entry> logs = new ArrayList<>();

    public LogAdapter(Context context) {
        this.context = context;
    }

    public void setLogs(List<LumberYard.Entry> logs) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.logs = new ArrayList<>(logs);
    }

    public void addLog(LumberYard.Entry entry) {
        logs.add(entry);
        // The new entry is last, so its position is size - 1 after the add: the fourth entry
        // notifies position 3.
        notifyItemInserted(logs.size() - 1);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setTextSize(11);
        // Padding is in raw pixels, not dp.
        view.setPadding(8, 4, 8, 4);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        LumberYard.Entry entry = logs.get(position);
        holder.text.setText(entry.prettyPrint());
        // ERROR and ASSERT are red, since ASSERT ranks above ERROR among Log's levels; WARN is
        // yellow and every lower level is white.
        holder.text.setTextColor(entry.level >= Log.ERROR ? Color.RED
                : entry.level == Log.WARN ? Color.YELLOW : Color.WHITE);
    }

    static final class LogViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LogViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
