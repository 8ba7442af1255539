/*
 * Stand-in for ML Kit's TextRecognition, whose recognizer is native Android code that the JVM can't
 * load: a worker thread hands the bitmap, as a PNG, to Debian's tesseract command. The Task, from
 * play-services-tasks, calls its listeners on the main thread, as ML Kit's does.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TextRecognition {
    private static final Executor WORKER = Executors.newCachedThreadPool();

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return image -> Tasks.call(WORKER, () -> {
            File png = File.createTempFile("ocr", ".png");
            try {
                try (OutputStream out = new FileOutputStream(png)) {
                    image.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (tesseract.waitFor() != 0) throw new IOException("tesseract failed on " + png);
                return new Text(text.trim());
            } finally {
                png.delete();
            }
        });
    }
}
