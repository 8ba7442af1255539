/*
 * Click handler that binds a Spinner, a list and four strings. On each click it forwards them,
 * then the clicked View, to MainActivity.openPriceForm.
 */
package br.com.veltero.pokemon;

import android.view.View;
import android.widget.Spinner;

import java.util.List;

public final class ShowDetailClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Spinner spinner;
    /**
     * Held by reference, so items added or removed after construction are present on the next
     * click.
     */
    public final List items;
    public final String name;
    public final String second;
    public final String third;
    public final String fourth;

    public ShowDetailClickListener(MainActivity activity, Spinner spinner, List items, String name, String second, String third, String fourth) {
        this.activity = activity;
        this.spinner = spinner;
        this.items = items;
        this.name = name;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View view) {
        activity.openPriceForm(this.spinner, this.items, this.name, this.second, this.third, this.fourth, view);
    }
}
