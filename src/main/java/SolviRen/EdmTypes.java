/*
 * Converts between JDBC type codes from java.sql.Types and EDM type names, in two directions, plus
 * a lowercase type-name form. edmTypeOfSqlName first resolves a JDBC type name to a code and then
 * uses edmTypeName. The mappings do not round-trip: Edm.Int16 becomes INTEGER, which maps back to
 * Edm.Int32. widerEdmType picks the wider of two numeric EDM names on its own, without using the
 * other methods.
 */
package SolviRen;

import java.sql.Types;

public class EdmTypes {

	public static String edmTypeOfSqlName(String jdbcTypeName) {
		// The code comes from JdbcTypes.typeFromName, and any code not matched below becomes
		// Edm.String.
		return edmTypeName(JdbcTypes.typeFromName(jdbcTypeName));
	}

	public static String edmTypeName(int jdbcType) {
		// The default holds for every code the chain does not list, so Types.SMALLINT or
		// Types.VARCHAR both give Edm.String.
		String edmTypeName = "Edm.String";
		if (jdbcType == Types.DOUBLE) {
			edmTypeName = "Edm.Double";
		} else if (jdbcType == Types.DECIMAL) {
			edmTypeName = "Edm.Decimal";
		} else if (jdbcType == Types.BOOLEAN) {
			edmTypeName = "Edm.Boolean";
		} else if (jdbcType == Types.TIME) {
			edmTypeName = "Edm.Time";
		} else if (jdbcType == Types.DATE || jdbcType == Types.TIMESTAMP) {
			// DATE and TIMESTAMP share Edm.DateTime here, while odataTypeName gives them different
			// names, date and datetime.
			edmTypeName = "Edm.DateTime";
		} else if (jdbcType == Types.INTEGER) {
			edmTypeName = "Edm.Int32";
		} else if (jdbcType == Types.BIGINT) {
			edmTypeName = "Edm.Int64";
		} else if (jdbcType == Types.BINARY) {
			edmTypeName = "Edm.Binary";
		}
		// This check runs after the chain, so a jdbcType of 66647 yields Edm.Guid whatever was set
		// before.
		if (jdbcType == 66647) {
			edmTypeName = "Edm.Guid";
		}
		return edmTypeName;
	}

	public static String odataTypeName(int jdbcType) {
		String odataTypeName = "string";
		if (jdbcType == Types.DOUBLE) {
			odataTypeName = "double";
		} else if (jdbcType == Types.DECIMAL) {
			odataTypeName = "decimal";
		} else if (jdbcType == Types.BOOLEAN) {
			odataTypeName = "boolean";
		} else if (jdbcType == Types.TIME) {
			odataTypeName = "time";
		} else if (jdbcType == Types.DATE) {
			odataTypeName = "date";
		} else if (jdbcType == Types.TIMESTAMP) {
			odataTypeName = "datetime";
		} else if (jdbcType == Types.INTEGER) {
			odataTypeName = "integer";
		} else if (jdbcType == Types.BIGINT) {
			odataTypeName = "long";
		} else if (jdbcType == Types.BINARY) {
			odataTypeName = "binary";
		}
		if (jdbcType == 66647) {
			odataTypeName = "uuid";
		}
		return odataTypeName;
	}

	public static int jdbcTypeFromEdm(String edmTypeName, boolean returnGUID) {
		int jdbcType;
		// Matching is by suffix, so "x.Edm.Int32" also matches; a name matching no suffix falls
		// through to VARCHAR. "Edm.DateTime" does not end with "Edm.Date", so the Date test does
		// not take it.
		if (edmTypeName.endsWith("Edm.Boolean")) {
			jdbcType = Types.BOOLEAN;
		} else if (edmTypeName.endsWith("Edm.Date")) {
			jdbcType = Types.DATE;
		} else if (edmTypeName.endsWith("Edm.DateTime") || edmTypeName.endsWith("Edm.DateTimeOffset")) {
			jdbcType = Types.TIMESTAMP;
		} else if (edmTypeName.endsWith("Edm.Time") || edmTypeName.endsWith("Edm.TimeOfDay")) {
			jdbcType = Types.TIME;
		} else if (edmTypeName.endsWith("Edm.Double") || edmTypeName.endsWith("Edm.Single")) {
			// Edm.Single is widened to DOUBLE, and edmTypeName turns that back into Edm.Double.
			jdbcType = Types.DOUBLE;
		} else if (edmTypeName.endsWith("Edm.Decimal")) {
			jdbcType = Types.DECIMAL;
		} else if (edmTypeName.endsWith("Edm.Byte") || edmTypeName.endsWith("Edm.SByte")
				|| edmTypeName.endsWith("Edm.Int16") || edmTypeName.endsWith("Edm.Int32")) {
			// All four small integer kinds become INTEGER, so their exact width is lost.
			jdbcType = Types.INTEGER;
		} else if (edmTypeName.endsWith("Edm.Int64")) {
			jdbcType = Types.BIGINT;
		} else if (edmTypeName.endsWith("Edm.Binary")) {
			jdbcType = Types.BINARY;
		} else {
			// Edm.Guid gives 66647 only when returnGUID is true; otherwise it becomes VARCHAR like
			// any unknown name.
			if (returnGUID && edmTypeName.endsWith("Edm.Guid")) {
				jdbcType = 66647;
			} else {
				jdbcType = Types.VARCHAR;
			}
		}
		return jdbcType;
	}

	/**
	 * Given two edm types, return the wider EDM type. If neither is a known numeric type, the first is returned.
	 */
	public static String widerEdmType(String edmType1, String edmType2) {

		// The checks run from widest to narrowest: Double, Decimal, Int64, Int32, Int16, SByte,
		// Byte. The first name that either argument matches wins, so ("Edm.Int32", "Edm.Decimal")
		// returns Edm.Decimal, and ("Edm.String", "Edm.Int32") returns Edm.Int32.
		if (SettingsUtil.textEquals(edmType1, "Edm.Double") || SettingsUtil.textEquals(edmType2, "Edm.Double")) {
			return "Edm.Double";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.Decimal") || SettingsUtil.textEquals(edmType2, "Edm.Decimal")) {
			return "Edm.Decimal";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.Int64") || SettingsUtil.textEquals(edmType2, "Edm.Int64")) {
			return "Edm.Int64";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.Int32") || SettingsUtil.textEquals(edmType2, "Edm.Int32")) {
			return "Edm.Int32";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.Int16") || SettingsUtil.textEquals(edmType2, "Edm.Int16")) {
			return "Edm.Int16";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.SByte") || SettingsUtil.textEquals(edmType2, "Edm.SByte")) {
			return "Edm.SByte";
		}

		if (SettingsUtil.textEquals(edmType1, "Edm.Byte") || SettingsUtil.textEquals(edmType2, "Edm.Byte")) {
			return "Edm.Byte";
		}

		// This is reached only when neither argument is numeric, so ("Edm.String", "Edm.Boolean")
		// gives Edm.String.
		return edmType1;
	}

}
