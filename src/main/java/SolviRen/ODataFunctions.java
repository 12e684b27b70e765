package SolviRen;

/**
 * The OData v4 query functions the service evaluates itself (in $filter and $orderby).
 */
public class ODataFunctions {

    /**
     * Lower case, as OData spells these functions in $filter and $orderby.
     */
    public static final String[] supported = new String[] {
        "contains", "startswith", "endswith", "length", "indexof", "substring", "tolower", "toupper",
        "trim", "concat", "year", "month", "day", "hour", "minute", "second", "round", "floor", "ceiling"
    };
}
