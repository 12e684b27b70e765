/*
 * Object list of Integers, adding an unboxed getter and a linear search that stops at the first
 * match.
 */
package SolviRen;

class IntList extends ObjectList {

    public int getIntAt(int index) {
        return (Integer) items.get(index);
    }

    public boolean containsInt(int anInt) {
        boolean contained = false;
        int i = 0;
        while (!contained && i < size()) {
            contained = (getIntAt(i) == anInt);
            i++;
        }
        return contained;
    }
}
