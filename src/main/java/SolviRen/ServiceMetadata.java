package SolviRen;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * What a service's $metadata (CSDL) tells: its entity sets with their properties, keys and
 * navigation properties, and its function and action imports. Names are matched without regard
 * to case.
 */
public class ServiceMetadata {

    /**
     * The lookups scan these in order and return the first name matching without case. Where two
     * names differ only in case, the earlier entry always wins.
     */
    public final Vector<EntitySet> entitySets = new Vector<EntitySet>();

    public final Vector<Operation> operations = new Vector<Operation>();

    /**
     * The entity set of that name, or null.
     */
    public EntitySet getEntitySet(String name) {
        for (EntitySet set : entitySets) {
            // The search is linear; a null name never matches.
            if (set.name.equalsIgnoreCase(name)) {
                return set;
            }
        }
        return null;
    }

    /**
     * The function or action import of that name, or null.
     */
    public Operation getOperation(String name) {
        for (Operation op : operations) {
            if (op.name.equalsIgnoreCase(name)) {
                return op;
            }
        }
        return null;
    }

    /**
     * An entity set and what its entity type holds.
     */
    public static class EntitySet {
        public final String name;
        /** The qualified name of the entity type. */
        public final String entityType;
        public final Vector<Property> properties = new Vector<Property>();
        /** The key property names, in key order. */
        public final Vector<String> keys = new Vector<String>();
        public final Vector<Navigation> navigations = new Vector<Navigation>();

        public EntitySet(String name, String entityType) {
            this.name = name;
            this.entityType = entityType;
        }

        public Property getProperty(String name) {
            for (Property p : properties) {
                if (p.name.equalsIgnoreCase(name)) {
                    return p;
                }
            }
            return null;
        }

        public Navigation getNavigation(String name) {
            for (Navigation n : navigations) {
                if (n.name.equalsIgnoreCase(name)) {
                    return n;
                }
            }
            return null;
        }
    }

    /**
     * A property of an entity type, or a parameter of an operation, with what its Core.Computed
     * and Core.Description annotations say.
     */
    public static class Property {
        public final String name;
        /** The EDM type name, for example Edm.Int32. */
        public final String edmType;
        /** The JDBC type from EdmTypes.jdbcTypeFromEdm. */
        public final int jdbcType;
        public final boolean nullable;
        public final boolean key;
        /**
         * computed and description are not final so that they can be set from annotations after
         * construction. description starts as "", not null.
         */
        public boolean computed;
        public String description = "";

        public Property(String name, String edmType, boolean nullable, boolean key) {
            this.name = name;
            this.edmType = edmType;
            // jdbcType is worked out once, from edmType, and does not follow later changes
            // elsewhere.
            this.jdbcType = EdmTypes.jdbcTypeFromEdm(edmType, false);
            this.nullable = nullable;
            this.key = key;
        }
    }

    /**
     * A navigation property: the set it leads to, whether it leads to many entities, its
     * referential constraints (a property here to the property it refers to in the target), and
     * the java.sql.DatabaseMetaData rule of its OnDelete action (null without one).
     */
    public static class Navigation {
        public final String name;
        public final String targetSet;
        public final boolean collection;
        /**
         * A LinkedHashMap keeps constraints in the order they were added, so the pairs of a
         * composite constraint stay in sequence.
         */
        public final LinkedHashMap<String, String> constraints = new LinkedHashMap<String, String>();
        /**
         * An Integer rather than an int, so that null can mean there is no OnDelete action.
         */
        public Integer deleteRule;

        public Navigation(String name, String targetSet, boolean collection) {
            this.name = name;
            this.targetSet = targetSet;
            this.collection = collection;
        }
    }

    /**
     * A function or action import with its parameters.
     */
    public static class Operation {
        public final String name;
        /** True for an action import, false for a function import. */
        public final boolean action;
        public final Vector<Property> parameters = new Vector<Property>();

        public Operation(String name, boolean action) {
            this.name = name;
            this.action = action;
        }
    }
}
