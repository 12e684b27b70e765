/*
 * Holds two ColumnInfo values fixed at construction; with no setters, the pair keeps the same two
 * references for its lifetime.
 */
package SolviRen;

class ColumnInfoPair {

    private ColumnInfo first;

    private ColumnInfo second;

    public ColumnInfoPair(ColumnInfo first, ColumnInfo second) {
        this.first = first;
        this.second = second;
    }

    public ColumnInfo getFirst() {
        return first;
    }

    public ColumnInfo getSecond() {
        return second;
    }
}
