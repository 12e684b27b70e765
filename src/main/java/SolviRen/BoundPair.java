package SolviRen;

/**
 * A name/value pair that carries a binding.
 */
class BoundPair extends NameValuePair { 
	/**
	 * The attached binding.
	 */
	private Binding bind;
	
	/**
	 * Constructor.
	 * 
	 * @param name Name.
	 * @param value Value.
	 * @param bind Binding.
	 */
	public BoundPair(Object name, Object value, Binding bind) {
		// The binding is stored but no accessor is shown here.
		super(name, value);		
		this.bind = bind;
	}
}
