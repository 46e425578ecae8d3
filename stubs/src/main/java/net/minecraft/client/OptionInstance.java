// Stand-in for Minecraft's OptionInstance, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

/** An option's current value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
