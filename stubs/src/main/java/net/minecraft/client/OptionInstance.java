// Stand-in for Minecraft's OptionInstance, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import java.util.function.Predicate;

/** An option's current value; as in the game, a value outside the option's range sets it back to its initial value. */
public class OptionInstance<T> {
    private final T initialValue;
    private final Predicate<T> valid;
    private T value;

    public OptionInstance(T initialValue, Predicate<T> valid) {
        this.initialValue = initialValue;
        this.valid = valid;
        this.value = initialValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = valid.test(value) ? value : initialValue;
    }
}
