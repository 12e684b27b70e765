package SolviRen;

/**
 * Counter whose value is advanced once per block of records, with any
 * leftover records spread over the first blocks.
 */
public class RangeCounter extends Counter {

    //records left over after an even split; -1 until first computed
    private long remaining = -1;
    /**
     * Constructs a RangeCounter object with the specified initial
     * value.
     * @param initialValue the initial value of the counter.
     */
    public RangeCounter(long initialValue) {
        super(initialValue);
    }

    /**
     * Restarting sets the value to 1 and clears remaining, so the next advance call recomputes the
     * leftover count.
     */
    @Override
    protected void reset() {
        remaining = -1;
        setValue(1L);
    }

    @Override
    protected Counter copy() {
        // The copy shares the current value and the leftover count but not the step position.
        RangeCounter counter = new RangeCounter((Long)getValue());
        counter.remaining = remaining;
        return counter;
    }

    /**
     * @param increment the number of blocks the records are split into
     * @param numRecords the number of records
     * @param reset whether to restart the counter first
     */
    public void advance(long increment, int numRecords, boolean reset) {
        if (reset) {
            restart();
        }
        // Example: with 10 records and 3 blocks, off is 3 and remaining is 1. When the step equals
        // off, the first time is not counted as an increase and uses up the one leftover record.
        long off = (numRecords / increment);
        //if this is the first time we are seeing this then set up the remaining value
        if (remaining < 0) {
            // remaining is computed only on the first call after a reset; later calls keep using
            // it even if numRecords changes.
            remaining = numRecords - increment * off;
        }
        Long value = (Long)getValue();
        long next = getStep();
        boolean increase = next > off;
        if (next == off) {
            if (remaining > 0) {
                increase = false;
                remaining -= 1;
            } else {
                increase = true;
            }
        }
        if (increase) {
            setValue(value + 1L);
            onIncrement();
        }
        nextStep();
    }

}
