/*
 * IntConsumer that binds two int arrays, a flag, a card list, a FrameLayout, a
 * MainActivity.Card3dView and a position. Each accept call forwards all of them, with the received
 * int, to MainActivity.bindCard3dView.
 */
package br.com.veltero.pokemon;

import android.widget.FrameLayout;

import java.util.List;
import java.util.function.IntConsumer;

public final class Card3dStackIntConsumer implements IntConsumer {
    public final MainActivity activity;
    public final int[] firstIndexes;
    public final int[] secondIndexes;
    public final boolean flag;
    public final List cards;
    public final FrameLayout layout;
    public final MainActivity.Card3dView view;
    public final int position;

    public Card3dStackIntConsumer(MainActivity activity, int[] firstIndexes, int[] secondIndexes, boolean flag, List cards, FrameLayout layout, MainActivity.Card3dView view, int position) {
        this.activity = activity;
        this.firstIndexes = firstIndexes;
        this.secondIndexes = secondIndexes;
        this.flag = flag;
        this.cards = cards;
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    @Override
    public void accept(int value) {
        // The int given to accept goes last, after the fixed position, so callers vary only that
        // final argument between calls.
        activity.bindCard3dView(this.firstIndexes, this.secondIndexes, this.flag, this.cards, this.layout, this.view, this.position, value);
    }
}
