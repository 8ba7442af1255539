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
    public final String first;
    public final String second;
    public final String third;
    /**
     * Stored as a long value at construction, so every run sees the same moment, however late the
     * Runnable actually executes.
     */
    public final long time;
    public final boolean flag;
    public final String fourth;
    public final String fifth;

    public SearchFriendRunnable(MainActivity activity, LinearLayout layout, int count, String first, String second, String third, long time, boolean flag, String fourth, String fifth) {
        this.activity = activity;
        this.layout = layout;
        this.count = count;
        this.first = first;
        this.second = second;
        this.third = third;
        this.time = time;
        this.flag = flag;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public void run() {
        activity.showFriendResult(this.layout, this.count, this.first, this.second, this.third, this.time, this.flag, this.fourth, this.fifth);
    }
}
