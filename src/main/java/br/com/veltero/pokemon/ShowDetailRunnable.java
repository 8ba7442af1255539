/*
 * Runnable that binds an index, seven strings, four booleans and a list. When run, it passes them
 * unchanged to MainActivity.showVariantPrices. Apart from the
 * list, every field is a value fixed at construction.
 */
package br.com.veltero.pokemon;

import java.util.List;

public final class ShowDetailRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final boolean flag;
    public final boolean flag1;
    public final String fifth;
    public final String sixth;
    public final String seventh;
    public final boolean flag2;
    public final List items;
    public final boolean flag3;

    public ShowDetailRunnable(MainActivity activity, int index, String first, String second, String third, String fourth, boolean flag, boolean flag1, String fifth, String sixth, String seventh, boolean flag2, List items, boolean flag3) {
        this.activity = activity;
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
        this.flag1 = flag1;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.flag2 = flag2;
        this.items = items;
        this.flag3 = flag3;
    }

    @Override
    public void run() {
        // Arguments leave in constructor order. With four booleans and seven strings interleaved,
        // swapping two of the same type would still compile, so this call and the constructor must
        // be changed together.
        activity.showVariantPrices(this.index, this.first, this.second, this.third, this.fourth, this.flag, this.flag1, this.fifth, this.sixth, this.seventh, this.flag2, this.items, this.flag3);
    }
}
