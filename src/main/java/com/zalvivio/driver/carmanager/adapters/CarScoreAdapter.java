/*
 * Shows car score records in a RecyclerView, one row per CarScore.Score, with its check time,
 * score and score change, and hands a tapped record to an optional callback. Items and the
 * inflater come from the shared BaseAdapter. This class builds its own row holder whatever
 * viewType is passed. setClickListener can be called before or after rows are bound, because each
 * click reads the field only when the tap happens.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CarScore;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.util.LogUtils;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CarScoreAdapter extends BaseAdapter<CarScore.Score> {

    Function<CarScore.Score, Void> clickListener;

    /**
     * Formats check times as year-month-day hour:minute in the device time zone. SimpleDateFormat
     * keeps internal state, so this single instance suits the UI thread where binding runs.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public CarScoreAdapter(Context context) {
        super(context);
    }

    public void setClickListener(Function<CarScore.Score, Void> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarScoreHolder(parent, viewType);
    }

    /**
     * Ignores viewType and inflates the row without attaching it, so the RecyclerView supplies the
     * layout params.
     */
    public CarScoreHolder createCarScoreHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = inflater.inflate(R.layout.item_car_score, parent, false);
        LogUtils.debug("-----onCreateViewhOLDER IIIII");
        return new CarScoreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarScoreHolder carHolder = (CarScoreHolder) holder;
        final CarScore.Score score = items.get(position);
        // check time is in seconds
        String checkTime = dateFormat.format(new Date(score.getCheck_time() * 1000L));
        // Multiplying by the long literal 1000L keeps the millisecond value in long arithmetic, so
        // a seconds value like 1,600,000,000 becomes 1,600,000,000,000 instead of overflowing an
        // int.
        carHolder.scoreCheckTimeTv.setText(TextUtils.isEmpty(checkTime) ? "" : checkTime);
        // Appends the score unit character after the number, so a score of 85 shows as 85 followed
        // by that character.
        carHolder.scoreTv.setText(score.getScore() + "分");
        carHolder.scoreChangeTv.setText(score.getDiff());

        // A new listener is set on every bind, so the captured score matches the record the
        // recycled row now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    try {
                        // The callback's return value is ignored. Any exception it throws is
                        // caught and printed, so a failing handler does not crash the click.
                        clickListener.apply(score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows instead of throwing.
        int size = items == null ? 0 : items.size();
        LogUtils.debug("-----getItemCount is " + size);
        return size;
    }

    /**
     * ButterKnife.bind in the constructor fills the three annotated fields through the
     * CarScoreHolder binding class, which is why the fields are not private.
     */
    class CarScoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemCarScoreCheckTimeTv)
        AppCompatTextView scoreCheckTimeTv;
        @BindView(R.id.itemCarScoreTv)
        AppCompatTextView scoreTv;
        @BindView(R.id.itemCarScoreChangeTv)
        AppCompatTextView scoreChangeTv;

        CarScoreHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
