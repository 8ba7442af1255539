/*
 * Touch handler that binds twenty values taken when the card stack is set up. On every MotionEvent
 * it forwards them, plus the touched View and the event, to
 * MainActivity.onCard3dStackTouch. That method's boolean
 * becomes the onTouch result. The arrays are the only state carried between events, and the three
 * functional objects are passed on without being called here.
 */
package br.com.veltero.pokemon;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;

public final class Card3dStackTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final FrameLayout layout;
    /**
     * The flag, float, int and VelocityTracker arrays are shared references, not copies. If the
     * target writes an element during one event, the next onTouch call reads that value, which
     * lets state persist across a gesture. startX, startY, flag and position are plain values and
     * stay fixed.
     */
    public final boolean[] firstFlags;
    public final float[] firstValues;
    public final boolean[] secondFlags;
    public final int startX;
    public final int startY;
    public final int[] firstIndexes;
    public final VelocityTracker[] trackers;
    public final boolean flag;
    public final int[] secondIndexes;
    /**
     * Functional objects are passed on unchanged; this class never calls intConsumer,
     * doubleConsumer or biConsumer itself.
     */
    public final IntConsumer intConsumer;
    public final int[] thirdIndexes;
    public final List cards;
    public final float[] secondValues;
    public final DoubleConsumer doubleConsumer;
    public final FrameLayout layout1;
    public final MainActivity.Card3dView view;
    public final int position;
    public final BiConsumer biConsumer;

    public Card3dStackTouchListener(MainActivity activity, FrameLayout layout, boolean[] firstFlags, float[] firstValues, boolean[] secondFlags, int startX, int startY, int[] firstIndexes, VelocityTracker[] trackers, boolean flag, int[] secondIndexes, IntConsumer intConsumer, int[] thirdIndexes, List cards, float[] secondValues, DoubleConsumer doubleConsumer, FrameLayout layout1, MainActivity.Card3dView view, int position, BiConsumer biConsumer) {
        this.activity = activity;
        this.layout = layout;
        this.firstFlags = firstFlags;
        this.firstValues = firstValues;
        this.secondFlags = secondFlags;
        this.startX = startX;
        this.startY = startY;
        this.firstIndexes = firstIndexes;
        this.trackers = trackers;
        this.flag = flag;
        this.secondIndexes = secondIndexes;
        this.intConsumer = intConsumer;
        this.thirdIndexes = thirdIndexes;
        this.cards = cards;
        this.secondValues = secondValues;
        this.doubleConsumer = doubleConsumer;
        this.layout1 = layout1;
        this.view = view;
        this.position = position;
        this.biConsumer = biConsumer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Android keeps delivering a gesture's later MOVE and UP events only while onTouch returns
        // true for its DOWN event. The forwarded method's result therefore decides whether this
        // listener follows the rest of the gesture.
        return activity.onCard3dStackTouch(this.layout, this.firstFlags, this.firstValues, this.secondFlags, this.startX, this.startY, this.firstIndexes, this.trackers, this.flag, this.secondIndexes, this.intConsumer, this.thirdIndexes, this.cards, this.secondValues, this.doubleConsumer, this.layout1, this.view, this.position, this.biConsumer, view, event);
    }
}
