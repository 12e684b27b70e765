package SolviRen;

import java.util.Map;

/**
 * Types of the value mapping that a ValueMapper performs.
 */
public class ValueMapping {

    /**
     * The output values that one input map was converted to.
     */
    public static class Result {

        private final Map values;

        public Result(Map values) {
            // Raw map, kept as given and not copied; readers cast its keys and values.
            this.values = values;
        }

        public Map getValues() {
            return values;
        }
    }
}
