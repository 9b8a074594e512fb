/*
 * Job-scheduler entry point that restarts CoorService. onStartJob hands its JobParameters to a
 * handler running on the looper of the thread that built the service. That handler finishes the
 * job with rescheduling requested, then starts CoorService. onStopJob drops pending messages and
 * declines a reschedule.
 */
package com.zalvivio.driver.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.altetro.zy.utils.log.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    private android.os.Handler jobHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Logger.e("==== MyJobService");
            JobParameters params = (JobParameters) msg.obj;
            // Passing true asks the scheduler to reschedule the job, so the restart repeats.
            jobFinished(params, true);
            Intent intent = new Intent(getApplicationContext(), CoorService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Message message = Message.obtain();
        message.obj = jobParameters;
        jobHandler.sendMessage(message);
        // Returning true tells the scheduler the work continues after this method returns, until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Clearing the queue keeps a stopped job from reaching jobFinished or restarting
        // CoorService.
        jobHandler.removeCallbacksAndMessages(null);
        return false;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
