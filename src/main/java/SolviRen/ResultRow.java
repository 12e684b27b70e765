package SolviRen;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A row of a result as the provider's row type: each column's value under its prefixed name, in
 * column order, after the row's mapper when it has one.
 */
public class ResultRow extends BaseRecord {

    public ResultRow(RowData data, boolean enabled) throws Exception {
        RowValues row = data.values;
        String[] names = new String[row.values.size()];
        // This inverts columns into a position-indexed array. A position no column names stays
        // null and its value is skipped. Two names for one position leave whichever the HashMap
        // yields last.
        for (Map.Entry<String, Integer> e : row.columns.entrySet()) {
            names[e.getValue()] = e.getKey();
        }
        Map values = new LinkedHashMap<String, Object>();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                values.put(data.prefix + names[i], row.values.get(i));
            }
        }
        if (row.mapper != null) {
            // The mapper's result replaces the prefixed map, so a name it drops is never set.
            values = row.mapper.convert(values).getValues();
        }
        for (Object name : values.keySet()) {
            Object value = values.get(name);
            // Null values are left out unless keepNulls is set.
            if (value != null || row.keepNulls) {
                Vector<Object> v = new Vector<Object>();
                // Each value is stored as a one-element list.
                v.add(value);
                setListProperty(name.toString(), v);
            }
        }
        setEnabled(enabled);
    }
}
