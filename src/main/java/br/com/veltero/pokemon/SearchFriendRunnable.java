/*
 * Runnable that binds a LinearLayout, a count, five strings, a timestamp and a flag. When run, it
 * passes them in that order to MainActivity.showFriendResult.
 */
package br.com.veltero.pokemon;

import android.widget.LinearLayout;

public final class SearchFriendRunnable implements Runnable {
    public final MainActivity activity;
    public final LinearLayout layout;
    public final int count;
    public final String name;
    public final String code;
    public final String total;
    /**
     * Stored as a long value at construction, so every run sees the same moment, however late the
     * Runnable actually executes.
     */
    public final long time;
    public final boolean found;
    public final String top;
    public final String topPrice;

    public SearchFriendRunnable(MainActivity activity, LinearLayout layout, int count, String name, String code, String total, long time, boolean found, String top, String topPrice) {
        this.activity = activity;
        this.layout = layout;
        this.count = count;
        this.name = name;
        this.code = code;
        this.total = total;
        this.time = time;
        this.found = found;
        this.top = top;
        this.topPrice = topPrice;
    }

    @Override
    public void run() {
        activity.showFriendResult(this.layout, this.count, this.name, this.code, this.total, this.time, this.found, this.top, this.topPrice);
    }
}
