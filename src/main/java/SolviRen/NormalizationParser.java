package SolviRen;

import java.util.Hashtable;

/**
 * Reads normalization options written as a comma-separated list of names, each with '+' (on)
 * or '-' (off) before it, as in "+AnnotateTableName,-Other". A name without a sign is on.
 */
public class NormalizationParser {

    /**
     * Each named option with whether it is on.
     */
    public static Hashtable<String, Boolean> parse(String options) {
        Hashtable<String, Boolean> result = new Hashtable<String, Boolean>();
        for (String part : options.split(",")) {
            String name = part.trim();
            if (name.length() == 0) {
                continue;
            }
            // The sign is read before it is stripped, so a bare name counts as on.
            boolean on = name.charAt(0) != '-';
            if (name.charAt(0) == '+' || name.charAt(0) == '-') {
                name = name.substring(1).trim();
            }
            // A name given twice keeps its last sign, e.g. "+A,-A" gives A off; a lone sign stores
            // the empty name.
            result.put(name, Boolean.valueOf(on));
        }
        return result;
    }
}
