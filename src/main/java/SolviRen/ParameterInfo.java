package SolviRen;

/**
 * The direction of a procedure call's parameter: input, output, or both.
 */
public class ParameterInfo {

    private final boolean input;

    private final boolean output;

    /**
     * Both flags may be true, for an in-out parameter, or both false; nothing checks them.
     */
    public ParameterInfo(boolean input, boolean output) {
        this.input = input;
        this.output = output;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isOutput() {
        return output;
    }
}
