/* Stand-in for ML Kit's recognizer options; the stand-in recognizer has none. */
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
