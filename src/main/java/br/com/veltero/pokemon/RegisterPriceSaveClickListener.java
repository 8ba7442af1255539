/*
 * Click handler that binds a MainActivity, the widgets of a price form and two string arrays, a
 * price array and a MainActivity.PriceEntry. It does no work of its own: each click sends every
 * stored value, then the clicked View, to
 * MainActivity.savePrice. Since the widgets
 * are held by reference, the target sees what the user has typed or selected at click time.
 */
package br.com.veltero.pokemon;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class RegisterPriceSaveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Spinner spinner;
    public final EditText value;
    public final String[] names;
    public final EditText secondText;
    public final AutoCompleteTextView name;
    public final AutoCompleteTextView store;
    public final Button firstButton;
    public final TextView label;
    public final LinearLayout layout;
    public final MainActivity.PriceEntry entry;
    public final Button secondButton;
    public final EditText thirdText;
    public final double[] prices;
    public final String[] otherNames;

    /**
     * Stores each argument unchanged and checks none of them for null. A null is only passed
     * along, untouched, when a click arrives.
     */
    public RegisterPriceSaveClickListener(MainActivity activity, Spinner spinner, EditText value, String[] names, EditText secondText, AutoCompleteTextView name, AutoCompleteTextView store, Button firstButton, TextView label, LinearLayout layout, MainActivity.PriceEntry entry, Button secondButton, EditText thirdText, double[] prices, String[] otherNames) {
        this.activity = activity;
        this.spinner = spinner;
        this.value = value;
        this.names = names;
        this.secondText = secondText;
        this.name = name;
        this.store = store;
        this.firstButton = firstButton;
        this.label = label;
        this.layout = layout;
        this.entry = entry;
        this.secondButton = secondButton;
        this.thirdText = thirdText;
        this.prices = prices;
        this.otherNames = otherNames;
    }

    @Override
    public void onClick(View view) {
        // Argument order must match the target's parameter list exactly. Several neighbours share
        // a type (three EditText, two AutoCompleteTextView, two Button, two String[]), so swapping
        // a pair would still compile but would hand the wrong widget or array on.
        activity.savePrice(this.spinner, this.value, this.names, this.secondText, this.name, this.store, this.firstButton, this.label, this.layout, this.entry, this.secondButton, this.thirdText, this.prices, this.otherNames, view);
    }
}
