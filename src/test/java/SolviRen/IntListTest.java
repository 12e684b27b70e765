/*
 * Checks that IntList answers containsInt by reading its elements as integers, and that getIntAt
 * fails on a null or non-Integer element.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IntListTest {

    @Test
    void containsIntScansIntegersAndGetIntAtRejectsOthers() {
        IntList list = new IntList();
        assertFalse(list.containsInt(0));
        list.add(3);
        list.add(7);
        assertTrue(list.containsInt(7));
        assertFalse(list.containsInt(5));
        list.add(null);
        list.add("8");
        // Index 2 holds null and index 3 holds a String, so unboxing and casting fail there.
        // containsInt(8) reaches the null before any match and throws.
        assertThrows(NullPointerException.class, () -> list.getIntAt(2));
        assertThrows(ClassCastException.class, () -> list.getIntAt(3));
        assertThrows(NullPointerException.class, () -> list.containsInt(8));
    }
}
