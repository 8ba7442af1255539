/*
 * Click handler that keeps a MainActivity, a name array, an AutoCompleteTextView, a price array
 * and a Button. On each click it passes them, plus the clicked View, to MainActivity's
 * showLastPrice.
 */
package br.com.veltero.pokemon;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

public final class RegisterPriceClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String[] names;
    public final AutoCompleteTextView input;
    /**
     * Kept by reference, so each click reads the arrays' current contents rather than a snapshot
     * taken at construction.
     */
    public final double[] prices;
    public final Button button;

    public RegisterPriceClickListener(MainActivity activity, String[] names, AutoCompleteTextView input, double[] prices, Button button) {
        this.activity = activity;
        this.names = names;
        this.input = input;
        this.prices = prices;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        activity.showLastPrice(this.names, this.input, this.prices, this.button, view);
    }
}
