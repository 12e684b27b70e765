package SolviRen;

/**
 * Names a JDBC driver class and makes new definitions of the same driver.
 */
interface DriverDefinition {

    String getClassName();

    /**
     * Gives a new definition on each call, naming the same driver class.
     */
    DriverDefinition createDriver();
}
