package SolviRen;

/**
 * The OData system query options a part of a query can stand under.
 */
public enum QueryOption {
    /** $select */
    COLUMNS,
    /** $filter */
    FILTER,
    /** $orderby */
    ORDERBY,
    /** $expand */
    EXPAND,
    /** $top */
    TOP,
    /** $skip */
    SKIP,
    /** $count */
    COUNT,
    /** $search */
    SEARCH
}
