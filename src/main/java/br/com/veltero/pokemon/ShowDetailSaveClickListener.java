/*
 * Click handler that binds two booleans, six strings, an EditText, a Spinner and a list. On each
 * click it passes them, then the clicked View, to
 * MainActivity.saveDetail.
 */
package br.com.veltero.pokemon;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

public final class ShowDetailSaveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean flag;
    public final String cardName;
    public final String number;
    public final String variant;
    public final String fourth;
    public final String fifth;
    public final boolean flag1;
    /**
     * The EditText and Spinner are read through these references on each click. Their current text
     * and selection reach the target, not what they held when the listener was made.
     */
    public final EditText quantity;
    public final Spinner spinner;
    public final List items;
    public final String name;

    public ShowDetailSaveClickListener(MainActivity activity, boolean flag, String cardName, String number, String variant, String fourth, String fifth, boolean flag1, EditText quantity, Spinner spinner, List items, String name) {
        this.activity = activity;
        this.flag = flag;
        this.cardName = cardName;
        this.number = number;
        this.variant = variant;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag1 = flag1;
        this.quantity = quantity;
        this.spinner = spinner;
        this.items = items;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        activity.saveDetail(this.flag, this.cardName, this.number, this.variant, this.fourth, this.fifth, this.flag1, this.quantity, this.spinner, this.items, this.name, view);
    }
}
