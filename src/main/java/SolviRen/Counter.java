package SolviRen;

/**
 * A counter value with a step: the number of times it was advanced since it was last restarted or
 * increased.
 */
public abstract class Counter {

    private Object value;

    private long step;

    public Counter(long initialValue) {
        // The value starts as a Long; setValue accepts any object.
        value = Long.valueOf(initialValue);
    }

    public Object getValue() {
        return value;
    }

    protected void setValue(Object value) {
        this.value = value;
    }

    protected long getStep() {
        return step;
    }

    protected void nextStep() {
        step++;
    }

    /**
     * Clears the step and lets the subclass put its value back to the start.
     */
    public void restart() {
        // The step is cleared before reset runs, so reset sees a step of zero.
        step = 0;
        reset();
    }

    /**
     * Called after the value was increased; a new count of steps begins.
     */
    protected void onIncrement() {
        step = 0;
    }

    protected abstract void reset();

    protected abstract Counter copy();
}
