/*
 * Produces a stream of 32-bit ints from a 256-word internal state, handed out in batches of 256.
 * mix builds the state either from scrambled constants alone or, after setSeed, from up to 256
 * seed words placed in results; it then runs regenerate once and sets index so next starts a
 * batch. next reads results from the highest slot down and calls regenerate when a batch is used
 * up. memory, accumulator, previous and counter carry over between batches, so one seed gives one
 * fixed sequence.
 */
package SolviRen;

public class SeededRandomGenerator {

    /**
     * Number of results not yet handed out; next decrements it and reads that slot.
     */
    private int index;
    /**
     * Holds the current batch of outputs; setSeed also uses it to pass seed words into mix.
     */
    private int[] results;
    /**
     * Internal state words, read as lookup tables and rewritten on each regenerate.
     */
    private int[] memory = new int[RANDSIZ];
    private int accumulator;
    private int previous;
    /**
     * counter rises by one per regenerate and is added into previous, so consecutive batches start
     * from different values.
     */
    private int counter;

    public SeededRandomGenerator() {
        this.results = new int[RANDSIZ];
        mix(false);
    }

    public int next() {
        // After mix, index is 256, so the first call returns results[255]; once results[0] has
        // been served, index is 0, regenerate runs and index becomes 255, so all 256 slots of each
        // batch are used.
        if (0 == index--) {
            regenerate();
            index = RANDSIZ - 1;
        }
        return results[index];
    }

    /**
     * Clears all state first, so output depends only on the seed and not on earlier calls. The
     * seed must not be null, as its length is read; words past 256 are ignored and a shorter seed
     * leaves the remaining slots zero.
     */
    public void setSeed(int[] seed) {
        this.memory = new int[RANDSIZ];
        this.results = new int[RANDSIZ];
        this.accumulator = this.previous = this.counter = 0;
        System.arraycopy(seed, 0, results, 0, results.length < seed.length ? results.length : seed.length);
        mix(true);
    }

    private static final int RANDSIZ = 256;

    /**
     * a to h all start from GOLDEN_RATIO and are scrambled four times before any data is mixed in;
     * useSeed picks whether results words are folded into memory.
     */
    private void mix(boolean useSeed) {
        int a = GOLDEN_RATIO;
        int b = GOLDEN_RATIO;
        int c = GOLDEN_RATIO;
        int d = GOLDEN_RATIO;
        int e = GOLDEN_RATIO;
        int f = GOLDEN_RATIO;
        int g = GOLDEN_RATIO;
        int h = GOLDEN_RATIO;

        for (int i = 0; i < 4; ++i) { /* scramble it */
            a ^= b << 11;
            d += a;
            b += c;
            b ^= c >>> 2;
            e += b;
            c += d;
            c ^= d << 8;
            f += c;
            d += e;
            d ^= e >>> 16;
            g += d;
            e += f;
            e ^= f << 10;
            h += e;
            f += g;
            f ^= g >>> 4;
            a += f;
            g += h;
            g ^= h << 8;
            b += g;
            h += a;
            h ^= a >>> 9;
            c += h;
            a += b;
        }

        if (useSeed) {
            /* fill in memory[] with messy stuff */
            for (int i = 0; i < RANDSIZ; i += 8) {
                a += results[i];
                b += results[i + 1];
                c += results[i + 2];
                d += results[i + 3];
                e += results[i + 4];
                f += results[i + 5];
                g += results[i + 6];
                h += results[i + 7];
                a ^= b << 11;
                d += a;
                b += c;
                b ^= c >>> 2;
                e += b;
                c += d;
                c ^= d << 8;
                f += c;
                d += e;
                d ^= e >>> 16;
                g += d;
                e += f;
                e ^= f << 10;
                h += e;
                f += g;
                f ^= g >>> 4;
                a += f;
                g += h;
                g ^= h << 8;
                b += g;
                h += a;
                h ^= a >>> 9;
                c += h;
                a += b;
                memory[i] = a;
                memory[i + 1] = b;
                memory[i + 2] = c;
                memory[i + 3] = d;
                memory[i + 4] = e;
                memory[i + 5] = f;
                memory[i + 6] = g;
                memory[i + 7] = h;
            }

            /* do a second pass to make all of the seed affect all of memory */
            for (int i = 0; i < RANDSIZ; i += 8) {
                a += memory[i];
                b += memory[i + 1];
                c += memory[i + 2];
                d += memory[i + 3];
                e += memory[i + 4];
                f += memory[i + 5];
                g += memory[i + 6];
                h += memory[i + 7];
                a ^= b << 11;
                d += a;
                b += c;
                b ^= c >>> 2;
                e += b;
                c += d;
                c ^= d << 8;
                f += c;
                d += e;
                d ^= e >>> 16;
                g += d;
                e += f;
                e ^= f << 10;
                h += e;
                f += g;
                f ^= g >>> 4;
                a += f;
                g += h;
                g ^= h << 8;
                b += g;
                h += a;
                h ^= a >>> 9;
                c += h;
                a += b;
                memory[i] = a;
                memory[i + 1] = b;
                memory[i + 2] = c;
                memory[i + 3] = d;
                memory[i + 4] = e;
                memory[i + 5] = f;
                memory[i + 6] = g;
                memory[i + 7] = h;
            }

        } else {
            // Unseeded path: results is never read, so memory comes only from the running
            // registers.
            for (int i = 0; i < RANDSIZ; i += 8) { /* fill in memory[] with messy stuff */
                a ^= b << 11;
                d += a;
                b += c;
                b ^= c >>> 2;
                e += b;
                c += d;
                c ^= d << 8;
                f += c;
                d += e;
                d ^= e >>> 16;
                g += d;
                e += f;
                e ^= f << 10;
                h += e;
                f += g;
                f ^= g >>> 4;
                a += f;
                g += h;
                g ^= h << 8;
                b += g;
                h += a;
                h ^= a >>> 9;
                c += h;
                a += b;
                memory[i] = a;
                memory[i + 1] = b;
                memory[i + 2] = c;
                memory[i + 3] = d;
                memory[i + 4] = e;
                memory[i + 5] = f;
                memory[i + 6] = g;
                memory[i + 7] = h;
            }
        }

        // The first batch is produced here, and index is set to the full size so next serves all
        // of it before generating again.
        regenerate(); /* fill in the first set of results */
        index = RANDSIZ; /* prepare to use the first set of results */
    }

    /**
     * Rewrites every memory word and all 256 results. Int arithmetic wraps on overflow, and >>>
     * shifts in zeros, so negative values never spread sign bits.
     */
    private void regenerate() {
        int z;
        int i;   /* index into memory and results */
        int x, y;

        // mask keeps bits 2 to 9; after >>> 2 it gives a memory index 0 to 255. Example: w =
        // 0x1234, w & 0x03fc = 0x234, then >>> 2 gives 141.
        final int mask = 0x03fc, rMax = RANDSIZ / 2, mMax = rMax;
        counter++;
        previous += counter;
        // First half: i runs 0 to 127 while z reads the upper half, 128 to 255, not yet rewritten
        // in this call. Each pass does four steps with accumulator shifts of 13 left, 6 right, 2
        // left and 16 right.
        for (i = 0, z = mMax; i < rMax; ) { /* scramble it */
            int w = memory[i];
            accumulator ^= accumulator << 0x00d;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            // memory[i] is written before the second lookup, so that lookup may read the value
            // just stored.
            memory[i] = y = (accumulator + previous + x);
            // y >>> 8 drops the bits that picked x, so the second index uses the next 8 bits of y.
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator >>> 6;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator << 2;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator >>> 16;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
        }
        // Second half: i continues from 128 to 255 while z restarts at 0, so the accumulator now
        // draws on lower-half words already rewritten in this call.
        for (z = 0; z < rMax; ) { /* scramble it */
            int w = memory[i];
            accumulator ^= accumulator << 0x00d;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator >>> 6;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator << 2;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
            w = memory[i];
            accumulator ^= accumulator >>> 16;
            accumulator += memory[z++];
            x = memory[(w & mask) >>> 2];
            memory[i] = y = (accumulator + previous + x);
            previous = memory[(y >>> 8 & mask) >>> 2] + w;
            results[i] = previous;
            i++;
        }
    }

    private static final int GOLDEN_RATIO = 0x9e3779b9;

}
