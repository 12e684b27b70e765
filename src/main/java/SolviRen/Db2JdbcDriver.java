/*
 * Driver definition whose class name is fixed to the DB2 driver class; createDriver returns a new
 * instance.
 */
package SolviRen;

class Db2JdbcDriver extends JdbcDriverDefinition {

    public Db2JdbcDriver() {
        super.setClassName("cdata.jdbc.db2.DB2Driver");
    }

    @Override
    public String getClassName() {
        return "cdata.jdbc.db2.DB2Driver";
    }

    @Override
    public DriverDefinition createDriver() {
        return new Db2JdbcDriver();
    }

}
