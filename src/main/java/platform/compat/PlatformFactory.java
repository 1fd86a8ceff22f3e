/*
 * Static helpers that each create or call one Android framework object: notification channels and
 * builders, job work items, camera output configurations, audio focus requests, media muxers and
 * players, broadcast receivers, services and the configuration color mode. They keep no state.
 * Several of them fix an argument to a constant that the caller cannot override.
 */
package platform.compat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.AudioFocusRequest;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Size;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class PlatformFactory {

    public static NotificationChannel createNotificationChannel(String id, String name) {
        // The importance argument is always 3, so every channel created here starts at the same
        // importance.
        return new NotificationChannel(id, name, 3);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static OutputConfiguration createOutputConfiguration(Size size, Class klass) {
        return new OutputConfiguration(size, klass);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static MediaMuxer createMediaMuxer(FileDescriptor filedescriptor) throws IOException {
        // The output format is fixed at 3, and the constructor's IOException propagates to the
        // caller.
        return new MediaMuxer(filedescriptor, 3);
    }

    public static IBinder getEngineBinder(JobServiceEngine engineimpl) {
        // Returns the binder that a JobService hands back from onBind, so the system can dispatch
        // jobs through this engine.
        return engineimpl.getBinder();
    }

    public static void registerExportedReceiver(Application application, BroadcastReceiver receiver, IntentFilter intentfilter) {
        // The flags value 2 is passed as the third argument of registerReceiver.
        application.registerReceiver(receiver, intentfilter, 2);
    }

    public static void setNotificationChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void enqueueJobWork(JobScheduler jobscheduler, JobInfo jobinfo, JobWorkItem jobworkitem) {
        // The work item is attached to the job described by jobinfo, and the scheduler delivers it
        // to that job's service.
        jobscheduler.enqueue(jobinfo, jobworkitem);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The system expects a service started this way to call startForeground shortly
        // afterwards.
        context.startForegroundService(intent);
    }

    public static void setConfigurationColorMode(Configuration configuration, int colorMode) {
        // Overwrites the whole colorMode field, replacing all of its bits at once.
        configuration.colorMode = colorMode;
    }

    public static void seekPlayerTo(MediaPlayer mediaplayer, long position) {
        // The seek mode is fixed at 3 for every call.
        mediaplayer.seekTo(position, 3);
    }
}
