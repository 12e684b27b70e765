package SolviRen;

/**
 * A range of sizes in bits: from min to max in steps of step; a step of 0 allows min only.
 */
public class SizeRange {
	private final int min;

	private final int max;

	private final int step;

	public SizeRange(int min, int max, int step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}

	/**
	 * Tells whether the range allows a size.
	 *
	 * @param size
	 *            the size in bits.
	 * @return true if size is one of the range's steps.
	 */
	public boolean contains(int size) {
		if (size < min || size > max) {
			return false;
		}
		// Sizes count from min, not from zero: min 128, max 256, step 64 allows 128, 192 and 256
		// only.
		return step == 0 ? size == min : (size - min) % step == 0;
	}
}
