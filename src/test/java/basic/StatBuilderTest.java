/*
 * Exercises StatBuilder through its in field, which reads files or token lists and clears them,
 * and its out field, which returns the counted map and set and prints them. Each test builds a
 * fresh StatBuilder. The reader test calls delSet after each reader so that every assertion sees
 * one input's counts only.
 */
package basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StatBuilderTest {

	/**
	 * Stores the text as UTF-8 in a new temporary file that is deleted when the JVM exits, and
	 * returns that file; WindowTest also uses it for its inputs.
	 */
	public static File write(String text) throws Exception {
		File f = File.createTempFile("stat", ".txt");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void readersSplitTokensByTheirRules() throws Exception {
		StatBuilder stats = new StatBuilder();
		// Words keep their hyphens and digits, lose the parentheses and comma, and stay case
		// sensitive, so The and the are counted apart.
		stats.in.readWords(write("well-known 3D The (the), x\n").getPath());
		assertEquals("{3D=1, The=1, the=1, well-known=1, x=1}", stats.out.getEntireMap().toString());
		stats.in.delSet();

		// The space counts as a unigram, while the carriage return, newline and tab make no entry.
		stats.in.readUnigrams(write("a b\r\n\tc").getPath());
		assertEquals("{ =1, a=1, b=1, c=1}", stats.out.getEntireMap().toString());
		stats.in.delSet();

		// The newline is skipped, so the pairs run across the line break: ab, bc, cd.
		stats.in.readBigrams(write("ab\ncd").getPath());
		assertEquals("{ab=1, bc=1, cd=1}", stats.out.getEntireMap().toString());
		stats.in.delSet();

		stats.in.readTrigrams(write("abcd").getPath());
		assertEquals("{abc=1, bcd=1}", stats.out.getEntireMap().toString());
		stats.in.delSet();

		// One character is shorter than a bigram, so nothing is counted.
		stats.in.readBigrams(write("a").getPath());
		assertTrue(stats.out.getEntireMap().isEmpty());
		// A missing file returns a message string rather than throwing.
		assertEquals("File not found!", stats.in.readUnigrams(new File("no-such-file.txt").getPath()));
	}

	@Test
	public void histogramPadsBarsUpToTwentyPercent() {
		StatBuilder stats = new StatBuilder();
		List<String> tokens = new ArrayList<String>();
		// 19 a plus one b make 20 tokens, so a is 95 % and b is 5 %.
		for(int i = 0; i < 19; i++) {
			tokens.add("a");
		}
		tokens.add("b");
		stats.in.readList(tokens);
		String[] lines = stats.out.printHis().split("\n");
		// The expected a row is 96 bars, built by turning 96 null chars into pipes, followed by a
		// tab, the quoted key, the percent and the count.
		assertEquals(new String(new char[96]).replace('\0', '|') + "\t\"a\" \t95.00 % (19)", lines[2]);
		// The 5 % row has six bars and then spaces, 22 characters before the tab.
		assertEquals("||||||                \t\"b\" \t5.00 % (1)", lines[3]);
		assertEquals("20 N-Grams counted", lines[5]);
		assertEquals("2 Elements in the Map", lines[6]);
	}

	@Test
	public void delSetTellsWhetherAnythingWasCleared() {
		StatBuilder stats = new StatBuilder();
		// Nothing has been read yet, so there is nothing to clear and it returns false.
		assertFalse(stats.in.delSet());
		stats.in.readList(Arrays.asList("a"));
		assertTrue(stats.in.delSet());
		assertTrue(stats.out.getEntireMap().isEmpty());
		assertTrue(stats.out.getEntireSet().isEmpty());
	}

	@Test
	public void printTreeWritesCountsInKeyOrder() {
		StatBuilder stats = new StatBuilder();
		stats.in.readList(Arrays.asList("b", "a", "b"));
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// printTree writes to System.out, so the output goes to a buffer. The finally block
		// restores the real stream even if printTree throws.
		System.setOut(new PrintStream(buffer));
		try {
			stats.out.printTree();
		} finally {
			System.setOut(old);
		}
		// Keys come out sorted, a before b, even though b was read first.
		assertEquals("TreeMap of your input:\n\na 1\nb 2\n", buffer.toString());
	}
}
