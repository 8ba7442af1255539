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
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final boolean flag1;
    /**
     * The EditText and Spinner are read through these references on each click. Their current text
     * and selection reach the target, not what they held when the listener was made.
     */
    public final EditText text;
    public final Spinner spinner;
    public final List items;
    public final String name;

    public ShowDetailSaveClickListener(MainActivity activity, boolean flag, String first, String second, String third, String fourth, String fifth, boolean flag1, EditText text, Spinner spinner, List items, String name) {
        this.activity = activity;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag1 = flag1;
        this.text = text;
        this.spinner = spinner;
        this.items = items;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        activity.saveDetail(this.flag, this.first, this.second, this.third, this.fourth, this.fifth, this.flag1, this.text, this.spinner, this.items, this.name, view);
    }
}
