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
     * lets state persist across a gesture. touchSlop, minFling, flag and position are plain values
     * and stay fixed.
     */
    public final boolean[] dragging;
    public final float[] downX;
    public final boolean[] secondFlags;
    public final int touchSlop;
    public final int minFling;
    public final int[] top;
    public final VelocityTracker[] trackers;
    public final boolean flag;
    public final int[] secondIndexes;
    /**
     * Functional objects are passed on unchanged; this class never calls bindAll,
     * drag or open itself.
     */
    public final IntConsumer bindAll;
    public final int[] thirdIndexes;
    public final List cards;
    public final float[] secondValues;
    public final DoubleConsumer drag;
    public final FrameLayout layout1;
    public final MainActivity.Card3dView view;
    public final int position;
    public final BiConsumer open;

    public Card3dStackTouchListener(MainActivity activity, FrameLayout layout, boolean[] dragging, float[] downX, boolean[] secondFlags, int touchSlop, int minFling, int[] top, VelocityTracker[] trackers, boolean flag, int[] secondIndexes, IntConsumer bindAll, int[] thirdIndexes, List cards, float[] secondValues, DoubleConsumer drag, FrameLayout layout1, MainActivity.Card3dView view, int position, BiConsumer open) {
        this.activity = activity;
        this.layout = layout;
        this.dragging = dragging;
        this.downX = downX;
        this.secondFlags = secondFlags;
        this.touchSlop = touchSlop;
        this.minFling = minFling;
        this.top = top;
        this.trackers = trackers;
        this.flag = flag;
        this.secondIndexes = secondIndexes;
        this.bindAll = bindAll;
        this.thirdIndexes = thirdIndexes;
        this.cards = cards;
        this.secondValues = secondValues;
        this.drag = drag;
        this.layout1 = layout1;
        this.view = view;
        this.position = position;
        this.open = open;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Android keeps delivering a gesture's later MOVE and UP events only while onTouch returns
        // true for its DOWN event. The forwarded method's result therefore decides whether this
        // listener follows the rest of the gesture.
        return activity.onCard3dStackTouch(this.layout, this.dragging, this.downX, this.secondFlags, this.touchSlop, this.minFling, this.top, this.trackers, this.flag, this.secondIndexes, this.bindAll, this.thirdIndexes, this.cards, this.secondValues, this.drag, this.layout1, this.view, this.position, this.open, view, event);
    }
}
