package SolviRen;

import java.util.Map;

/**
 * Maps inputs to output values.
 */
public interface ValueMapper {
	/**
	 * Converts one input map into a mapping result, and may throw on input it cannot convert.
	 */
	public ValueMapping.Result convert(Map input) throws Exception;
}
