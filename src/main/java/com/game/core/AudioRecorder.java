/*
 * Singleton that records the microphone to an AAC file in an MP4 container and reads or sets the
 * music stream volume. init only stores the sample rate and path. start builds and starts a
 * MediaRecorder and keeps it only on success, and stop ends and releases it. A non-null recorder
 * is therefore what marks a recording in progress. The volume methods need setCurrentActivity
 * first.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 麦克风录音到文件; 音量为音乐流
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private Activity activity;
    private MediaRecorder recorder;
    private int sampleRate;
    private String path;

    public static AudioRecorder getInstance() {
        if (instance == null) instance = new AudioRecorder();
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always returns true and checks nothing; bad values only surface when start prepares the
     * recorder.
     */
    public boolean init(int sampleRate, String outputFilePath) {
        this.sampleRate = sampleRate;
        path = outputFilePath;
        return true;
    }

    public boolean start() {
        // Refuses before init and while a recording runs, so a second start cannot replace a live
        // recorder.
        if (path == null || recorder != null) return false;
        MediaRecorder r = new MediaRecorder();
        try {
            // The setters follow MediaRecorder's state order: source, then format, then encoder
            // and rate, then file, then prepare. Any other order throws IllegalStateException.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(sampleRate);
            r.setOutputFile(path);
            r.prepare();
            r.start();
        } catch (Exception e) {
            Log.e("cocos2dx", "audio start: " + e);
            // Releases the failed recorder and leaves the field null, so a later start can try
            // again.
            r.release();
            return false;
        }
        recorder = r;
        return true;
    }

    public void stop() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("cocos2dx", "audio stop: " + e); // 录音太短, 文件无效
        }
        // Release runs even when stop threw, and clearing the field lets start run again.
        recorder.release();
        recorder = null;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    private AudioManager audio() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolume(int volume) {
        // Flags 0 means no volume UI is shown while the level changes.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public int getVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
