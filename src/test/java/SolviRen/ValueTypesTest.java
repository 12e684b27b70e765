/*
 * Checks small helper types: HeaderLine parsing and printing, SeededRandomGenerator output, and
 * how RangeCounter spreads records over blocks. It also checks DeferredCall's one-shot dispatch to
 * a CallTarget, ResultStatus, LabeledValue, and the references RefLookup shares.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Jobs 6, 7 and 14: header lines, the seeded generator and the small value types.
 */
class ValueTypesTest {

    @Test
    void headerLineParsesAndPrints() {
        HeaderLine line = new HeaderLine();
        // Values must be double-quoted, pairs separated by exactly one space, and each name must
        // be non-empty. getValue(1) is the value of the second pair.
        assertTrue(line.parse("Auth realm=\"x\" id=\"42\""));
        assertEquals("Auth", line.getName());
        assertEquals("42", line.getValue(1));
        assertEquals("[Auth realm=\"x\" id=\"42\"]", line.toString());
        assertFalse(new HeaderLine().parse("Auth realm=x"));
        assertFalse(new HeaderLine().parse("Auth =\"x\""));
        assertFalse(new HeaderLine().parse("Auth  realm=\"x\""));
    }

    @Test
    void seededGeneratorGivesTheIsaacVector() {
        SeededRandomGenerator random = new SeededRandomGenerator();
        // Words 508 to 511 of the first 512 outputs are compared with fixed values.
        random.setSeed(new int[256]);
        int[] got = new int[512];
        for (int i = 0; i < 512; i++) {
            got[i] = random.next();
        }
        assertArrayEquals(new int[] { 0xf5fad54f, 0x98db2fb4, 0xe448e96d, 0xf650e4c8 },
                new int[] { got[508], got[509], got[510], got[511] });
    }

    @Test
    void rangeCounterSpreadsLeftoverRecordsOverTheFirstBlocks() {
        // 11 records over 3 blocks gives 11 = 3 * 3 + 2, so the first two blocks get 4 records and
        // the last gets 3, with values counting from 1. The flag is true only on the first call.
        RangeCounter counter = new RangeCounter(1);
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < 11; i++) {
            counter.advance(3, 11, i == 0);
            values.add(counter.getValue());
        }
        assertEquals(List.of(1L, 1L, 1L, 1L, 2L, 2L, 2L, 2L, 3L, 3L, 3L), values);
        // copy() carries the current value over.
        assertEquals(3L, counter.copy().getValue());
    }

    @Test
    void deferredCallRunsThePendingOperationOnce() throws Exception {
        List<String> calls = new ArrayList<String>();
        CallTarget target = new CallTarget() {
            public void acquire(int handle) { calls.add("acquire " + handle); }
            public void query(String s, String t, boolean d, long l, String f) { calls.add("query " + t + " " + l); }
            public void write(int handle, long offset, byte[] data) { calls.add("write " + offset + " " + data.length); }
            public void release(int handle) { calls.add("release " + handle); }
        };
        Object resource = new Object();
        DeferredCall call = new DeferredCall(target, resource);
        // Each prepare call sets one pending call, and run performs it once and then goes idle, so
        // the second run adds nothing. acquire and release are never reached here.
        call.prepareWrite(1, 8, new byte[3]);
        assertFalse(call.isIdle());
        call.run();
        call.run();
        call.prepareQuery("s", "t", true, 5, "");
        call.run();
        assertTrue(call.isIdle());
        assertEquals(List.of("write 8 3", "query t 5"), calls);
    }

    @Test
    void statusNeverMovesUp() {
        // A status only changes to a lower one: Complete after Partial is ignored, and so is
        // Partial after None.
        ResultStatus status = new ResultStatus(CompletionState.Partial);
        status.updateStatus(CompletionState.Complete);
        assertEquals(CompletionState.Partial, status.getStatus());
        status.updateStatus(CompletionState.None);
        status.updateStatus(CompletionState.Partial);
        assertEquals(CompletionState.None, status.getStatus());
    }

    @Test
    void labeledValueKeepsItsValueAndPrintsItsLabel() {
        LabeledValue one = new LabeledValue(1, "one");
        // setValue leaves the stored value as it was. toString prints the label, or <null> when
        // the label is null.
        one.setValue(2);
        assertEquals(1, one.getValue());
        assertEquals("one", one.toString());
        assertEquals("<null>", new LabeledValue(3, null).toString());
    }

    @Test
    void refLookupSharesOneRefPerNormalizedName() {
        // Names are trimmed and compared without regard to case, so " Orders " and "ORDERS" share
        // one NamedRef while "Order" gets a different one.
        NamedRef ref = new RefLookup(" Orders ", null).lookupRef();
        assertSame(ref, new RefLookup("ORDERS", null).lookupRef());
        assertNotSame(ref, new RefLookup("Order", null).lookupRef());
    }

}
