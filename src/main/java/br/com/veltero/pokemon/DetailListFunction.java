/*
 * Wraps a call into MainActivity as a java.util.function.Function. The constructor only stores its
 * eleven arguments. apply casts its input to List and passes it, after the stored values, to
 * MainActivity's pricesByVariant, returning that
 * method's result.
 */
package br.com.veltero.pokemon;

import java.util.List;
import java.util.function.Function;

public final class DetailListFunction implements Function {
    public final MainActivity activity;
    public final String name;
    public final MainActivity.VariantPrice price;
    public final int index;
    /**
     * Both boolean arrays are stored by reference, not copied, so any element written elsewhere
     * through the same array is seen on every later apply call.
     */
    public final boolean[] firstFlags;
    public final String firstName;
    public final boolean[] secondFlags;
    public final String secondName;
    public final String thirdName;
    public final String fourthName;
    public final String fifthName;

    public DetailListFunction(MainActivity activity, String name, MainActivity.VariantPrice price, int index, boolean[] firstFlags, String firstName, boolean[] secondFlags, String secondName, String thirdName, String fourthName, String fifthName) {
        this.activity = activity;
        this.name = name;
        this.price = price;
        this.index = index;
        this.firstFlags = firstFlags;
        this.firstName = firstName;
        this.secondFlags = secondFlags;
        this.secondName = secondName;
        this.thirdName = thirdName;
        this.fourthName = fourthName;
        this.fifthName = fifthName;
    }

    @Override
    public Object apply(Object value) {
        // Because the Function is raw, any Object can arrive here. A non-List value fails this
        // cast with ClassCastException before MainActivity is reached, while null passes the cast
        // unchanged.
        return activity.pricesByVariant(this.name, this.price, this.index, this.firstFlags, this.firstName, this.secondFlags, this.secondName, this.thirdName, this.fourthName, this.fifthName, (List) value);
    }
}
