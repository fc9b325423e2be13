package com.jalsario.relax.color.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

/**
 * Deletes an event's downloaded music (EventFragment schedules it when the event screen closes).
 * The file is the one AmazonApi.downloadEvent writes: FileStorage.getEventFileName in the files
 * dir.
 */
public class ClearEventMusicWorker extends Worker {

    public ClearEventMusicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String eventId = getInputData().getString("event_id_key");
        new File(getApplicationContext().getFilesDir(), "event_" + eventId + ".mp3").delete();
        return Result.success();
    }
}
