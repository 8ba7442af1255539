/*
 * Runnable that carries everything one text-recognition pass needs: two bitmaps, an ML Kit
 * TextRecognizer, a list, an index, a MainActivity.ScanReading, four boolean arrays, a Runnable
 * array and a BiConsumer. run passes them all to
 * MainActivity.recognizePhoto. No threading is added, so the
 * work runs on whichever thread calls run.
 */
package br.com.veltero.pokemon;

import android.graphics.Bitmap;

import com.google.mlkit.vision.text.TextRecognizer;

import java.util.List;
import java.util.function.BiConsumer;

public final class OcrPassRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean[] firstFlags;
    /**
     * The Runnable array and all boolean arrays are shared with the code that built this object. A
     * flag flipped or a Runnable slot filled elsewhere is visible when run executes, and writes
     * made during run are visible back there.
     */
    public final Runnable[] runnables;
    public final boolean[] secondPass;
    public final Bitmap photo;
    public final Bitmap prepared;
    public final TextRecognizer recognizer;
    public final List items;
    public final int index;
    public final MainActivity.ScanReading reading;
    public final boolean[] thirdFlags;
    public final boolean[] fourthFlags;
    public final BiConsumer consumer;

    public OcrPassRunnable(MainActivity activity, boolean[] firstFlags, Runnable[] runnables, boolean[] secondPass, Bitmap photo, Bitmap prepared, TextRecognizer recognizer, List items, int index, MainActivity.ScanReading reading, boolean[] thirdFlags, boolean[] fourthFlags, BiConsumer consumer) {
        this.activity = activity;
        this.firstFlags = firstFlags;
        this.runnables = runnables;
        this.secondPass = secondPass;
        this.photo = photo;
        this.prepared = prepared;
        this.recognizer = recognizer;
        this.items = items;
        this.index = index;
        this.reading = reading;
        this.thirdFlags = thirdFlags;
        this.fourthFlags = fourthFlags;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        activity.recognizePhoto(this.firstFlags, this.runnables, this.secondPass, this.photo, this.prepared, this.recognizer, this.items, this.index, this.reading, this.thirdFlags, this.fourthFlags, this.consumer);
    }
}
