package SolviRen;

/**
 * An operation run by name: ODataProvider.operationClasses maps each name to its class.
 */
public interface RequestHandler {

    /**
     * A handler answers through params, filling getOutput and calling pushOutput once per row.
     */
    void handle(RequestParameters params) throws ConfigException;

    String getName();
}
