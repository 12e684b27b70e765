package SolviRen;

/**
 * A driver definition that keeps the driver's class name.
 */
abstract class JdbcDriverDefinition implements DriverDefinition {

    /**
     * Null until setClassName is called; getClassName gives it back unchanged.
     */
    private String className;

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
