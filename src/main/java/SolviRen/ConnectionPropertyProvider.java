package SolviRen;

/**
 * Supplies a provider's connection properties as one flat table of 19 strings per property.
 */
interface ConnectionPropertyProvider {

    /**
     * Returns the flat table; property k starts at index 19 * k with its name.
     */
    String[] getProperties();
}
