package SolviRen;

/**
 * Base definition for a parameter source.
 */
public abstract class ParameterSource {

    /**
     * Tells whether this source can supply parameters.
     */
    public abstract boolean isAvailable();

    /** Gets a string array containing each parameter name. */
    public abstract String[] getParameterNames();

    /** Gets the index of the parameter having the specified key. */
    public abstract int indexOfParameter(String key);

    /** Gets the value of the parameter at the specified index. */
    public abstract String getParameter(int index) throws ConfigException;

    /**
     * Puts the source back to its initial state; may fail with a configuration error.
     */
    public abstract void reset() throws ConfigException;
}
