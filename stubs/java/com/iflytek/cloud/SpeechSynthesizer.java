// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechSynthesizer), which no registry
// serves. There is no cloud engine or sound device here: each utterance is reported as begun and
// completed, on the main thread, so the callers' completion logic runs.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final List<Runnable> pending = new ArrayList<>();

    private SpeechSynthesizer() {
    }

    /** Never null; the listener hears {@link ErrorCode#SUCCESS} on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** A null value removes the key; the key "params" with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Speaks text: onSpeakBegin and then onCompleted(null), posted to the main thread.
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        spokenTexts.add(text);
        Log.i(TAG, "speak: " + text + " (" + parameters.get(SpeechConstant.VOICE_NAME) + ")");
        Runnable utterance = new Runnable() {
            @Override
            public void run() {
                pending.remove(this);
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            }
        };
        pending.add(utterance);
        mainHandler.post(utterance);
        return ErrorCode.SUCCESS;
    }

    /** Drops the utterances that have not been spoken yet. */
    public void stopSpeaking() {
        for (Runnable utterance : pending) {
            mainHandler.removeCallbacks(utterance);
        }
        pending.clear();
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /** Test hook: every text passed to startSpeaking in this process, oldest first. */
    public static List<String> getSpokenTextsForTest() {
        synchronized (spokenTexts) {
            return new ArrayList<>(spokenTexts);
        }
    }
}
