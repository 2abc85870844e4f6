// Stand-in for FFmpegAndroid's FFmpeg: hands a command to the machine's ffmpeg (on PATH), one at a time
// (a command given while another runs is refused), and reports to its handler on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpeg {
    private static FFmpeg instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean running;

    /**
     * The context is ignored in this stub, while the library keeps it to find the ffmpeg binary it
     * installs into the app.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException();
        }
        running = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> run(cmd, handler, mainHandler));
    }

    private void run(String[] cmd, ExecuteBinaryResponseHandler handler, Handler mainHandler) {
        mainHandler.post(handler::onStart);
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        StringBuilder output = new StringBuilder();
        int exitCode = -1;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                String message = line;
                mainHandler.post(() -> handler.onProgress(message));
            }
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e("FFmpeg", "ffmpeg did not run", e);
            output.append(e);
        }
        boolean success = exitCode == 0;
        String result = output.toString();
        mainHandler.post(() -> {
            running = false;
            if (success) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(result);
            }
            handler.onFinish();
        });
    }
}
