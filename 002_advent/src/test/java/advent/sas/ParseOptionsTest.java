/*
 * Checks how `ParseOptions` fills a values array in place, entry by entry matching the option
 * names, and what it leaves in `remArgs`.
 */
package advent.sas;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ParseOptionsTest {
    @Test
    public void flagsValuesAndRemainingArguments() {
        String[] names = {"-d", "-D", "-m", "-m2", "-p"};
        String[] values = {"None", "None", null, null, null};
        ParseOptions p = new ParseOptions(new String[] {"host", "-m2", "b.mib", "-d", "-d", "oid",
            "-5", "-m", "a.mib"}, names, values, "usage");
        // "-d" given twice still reads "Set", "-D" keeps its "None" default, each "-m" option
        // takes the argument after it, and the absent "-p" stays null.
        assertArrayEquals(new String[] {"Set", "None", "a.mib", "b.mib", null}, values);
        // Arguments that are not option names, including "-5", stay in their original order.
        assertArrayEquals(new String[] {"host", "oid", "-5"}, p.remArgs);
    }
}
