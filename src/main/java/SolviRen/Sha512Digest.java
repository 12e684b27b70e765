package SolviRen;

/**
 * SHA-512/224: the SHA-512 computation with its own initial values.
 */
public class Sha512Digest extends Sha512BaseDigest {
	/**
	 * Default constructor.
	 */
	public Sha512Digest() {
		// set the output length
		outputBits = 224;

		// reset
		reset();
	}

	/**
	 * Returns a copy of this message digest object.
	 *
	 * @return the new copy.
	 */
	public Object clone() throws CloneNotSupportedException {
		Sha512Digest copy = new Sha512Digest();
		copyTo(copy);
		return copy;
	}

	/**
	 * Resets this object to its initial values.
	 */
	public void reset() {
		// The base reset runs first, then the eight state words are overwritten with the
		// SHA-512/224 initial values.
		super.reset();

		// set up buffer
		state[0] = -8341449602262348382L;
		// The state values are fixed constants; changing any of them changes every digest
		// produced.
		state[1] = 8350123849800275158L;
		state[2] = 2160240930085379202L;
		state[3] = 7466358040605728719L;
		state[4] = 1111592415079452072L;
		state[5] = 8638871050018654530L;
		state[6] = 4583966954114332360L;
		state[7] = 1230299281376055969L;
	}
}
