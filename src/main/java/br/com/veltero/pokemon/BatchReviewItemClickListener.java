/*
 * Click handler that binds a Spinner, a list and six strings. On each click it forwards them,
 * followed by the clicked View, to
 * MainActivity.addReviewedCard.
 */
package br.com.veltero.pokemon;

import android.view.View;
import android.widget.Spinner;

import java.util.List;

public final class BatchReviewItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Spinner spinner;
    public final List items;
    public final String name;
    public final String number;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;

    public BatchReviewItemClickListener(MainActivity activity, Spinner spinner, List items, String name, String number, String third, String fourth, String fifth, String sixth) {
        this.activity = activity;
        this.spinner = spinner;
        this.items = items;
        this.name = name;
        this.number = number;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public void onClick(View view) {
        // Only references to the spinner and list are held. The target therefore gets the
        // spinner's selection and the list's contents as they are at click time, not as they were
        // when the listener was built.
        activity.addReviewedCard(this.spinner, this.items, this.name, this.number, this.third, this.fourth, this.fifth, this.sixth, view);
    }
}
