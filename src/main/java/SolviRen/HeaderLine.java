/*
 * Parses a space-separated header line made of a name followed by key="value" tokens into parallel
 * name and value lists, and prints it back inside brackets.
 */
package SolviRen;

import java.util.Vector;

class HeaderLine {

    private String name;
    private Vector names;
    private Vector values;

    public HeaderLine() {
        name = "";
        names = new Vector();
        values = new Vector();
    }

    /**
     * A lone "-" succeeds without touching the name or lists; otherwise parsing stops at the first
     * bad token and returns false, and pairs stored before it stay in the lists.
     */
    public boolean parse(String s) {
        if ("-".equals(s)) {
            return true;
        }

        // Consecutive spaces produce an empty token, which has no '=' and so makes parse fail.
        String parts[] = s.split(" ");
        name = parts[0];
        for (int i = 1; i < parts.length; i++) {
            int j = parts[i].indexOf("=");
            // Rejects a token with no key (j <= 0) or nothing after '='; e.g. "a=" gives j = 1 and
            // length 2, so 1 >= 1 fails.
            if (j <= 0 || j >= parts[i].length() - 1) {
                return false;
            }
            String key = parts[i].substring(0, j);
            String quotedValue = parts[i].substring(j + 1);
            int length = quotedValue.length();
            // Values must be wrapped in double quotes.
            if (length <= 2 || quotedValue.charAt(0) != '"' || quotedValue.charAt(length - 1) != '"') {
                return false;
            }
            names.add(key);
            values.add(quotedValue.substring(1, length - 1));
        }

        return true;
    }

    @Override
    public String toString() {
        String s = "[" + name;
        for (int i = 0; i < names.size(); i++) {
            s += " " + names.get(i) + "=\"" + values.get(i) + "\"";
        }

        s += "]";
        return s;
    }

    public String getName(int i) {
        return (String) names.get(i);
    }

    public void setName(String s, int i) {
        names.setElementAt(s, i);
    }

    public String getValue(int i) {
        return (String) values.get(i);
    }

    public void setValue(String s, int i) {
        values.setElementAt(s, i);
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public int getCount() {
        return names.size();
    }

    /**
     * Resizes both lists together so names and values stay aligned; a larger i pads both with
     * nulls, as Vector.setSize does.
     */
    public void truncate(int i) {
        names.setSize(i);
        values.setSize(i);
    }
}
