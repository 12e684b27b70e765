package SolviRen;

/**
 * A reader over a set of input resources.
 */
final class SimpleResultReader extends ResultReaderBase {
	/**
	 * Construct a reader for the given resources.
	 */
	public SimpleResultReader(InputResource[] resources) {
		// There is no context, so open() passes a null context field through to ResultReader.
		super(null, resources);
	}

	/**
	 * Holds no open state of its own, so there is nothing to release.
	 */
	public void close() {
	}

	public ResultSource open() throws Exception {
		return new ResultReader(context, null, resources);
	}
}
