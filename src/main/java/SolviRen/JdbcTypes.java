package SolviRen;

import java.sql.JDBCType;
import java.sql.Types;
import java.util.Locale;

/**
 * Maps SQL type names to java.sql.Types codes.
 */
class JdbcTypes {

    /**
     * Gives the java.sql.Types code of a SQL type name in any case ("int", "VARCHAR"), including
     * the short names EdmTypes.odataTypeName gives ("string", "long", "datetime", "uuid").
     * Unknown names give VARCHAR.
     */
    public static int typeFromName(String name) {
        // Locale.ROOT keeps upper-casing independent of the default locale, so "int" always
        // becomes "INT"; null and blank become "".
        String n = name == null ? "" : name.trim().toUpperCase(Locale.ROOT);
        switch (n) {
            case "STRING":
                return Types.VARCHAR;
            case "INT":
                return Types.INTEGER;
            case "LONG":
                return Types.BIGINT;
            case "DATETIME":
                return Types.TIMESTAMP;
            // JDBCType has no UUID constant, so valueOf could not map it.
            case "UUID":
                return 66647;
            default:
                try {
                    // Other names go to JDBCType: "nvarchar" gives NVARCHAR, while "text" or ""
                    // throw and give VARCHAR.
                    return JDBCType.valueOf(n).getVendorTypeNumber();
                } catch (IllegalArgumentException e) {
                    return Types.VARCHAR;
                }
        }
    }
}
