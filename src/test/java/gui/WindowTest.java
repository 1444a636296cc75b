/*
 * Builds a frame around a Window panel before each test and finds its log text area. Buttons are
 * pressed by their label on the event thread. Opening a file clicks Open File while a helper
 * thread finds the chooser dialog and approves or cancels it, since the click does not return
 * while the chooser is open. The tests check the log output of each counting mode, Clear Log, a
 * cancelled open, the About text and the extension filter.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import basic.StatBuilderTest;

public class WindowTest {

	private JFrame frame;
	private JTextArea log;

	@Before
	public void build() {
		frame = new JFrame("Letter frequencies 1.0.1");
		frame.getContentPane().add(new Window(frame));
		log = (JTextArea) find(frame.getContentPane(), JTextArea.class, null);
	}

	@After
	public void dispose() {
		frame.dispose();
	}

	/**
	 * Searches the component tree depth first and returns the first match, or null. When text is
	 * given, the match is cast to AbstractButton, so text is only passed together with a button
	 * type.
	 */
	private static Component find(Container c, Class<?> type, String text) {
		for(Component child : c.getComponents()) {
			if(type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return child;
			}
			if(child instanceof Container) {
				Component found = find((Container) child, type, text);
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void click(String text) throws Exception {
		final AbstractButton button = (AbstractButton) find(frame.getContentPane(), AbstractButton.class, text);
		// The click runs on the event dispatch thread, and invokeAndWait returns only after the
		// button's action has finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Clicks Open File and, from a second thread, approves file in the chooser, or cancels when it is null. */
	private void open(final File file) throws Exception {
		Thread user = new Thread() {
			public void run() {
				try {
					JFileChooser chooser = null;
					// Polls every 50 ms until a showing window other than the main frame contains
					// a JFileChooser. find returns null for windows that have none, so the loop
					// keeps going.
					while(chooser == null) {
						Thread.sleep(50);
						for(java.awt.Window w : java.awt.Window.getWindows()) {
							if(w.isShowing() && w != frame) {
								chooser = (JFileChooser) find(w, JFileChooser.class, null);
							}
						}
					}
					final JFileChooser shown = chooser;
					// The chooser is changed on the event thread. Approving or cancelling closes
					// it, which lets the blocked click in open return.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							if(file == null) {
								shown.cancelSelection();
							} else {
								shown.setSelectedFile(file);
								shown.approveSelection();
							}
						}
					});
				} catch(Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		user.start();
		click("Open File");
		// Waits for the helper thread so that the log is complete before it is read.
		user.join();
	}

	@Test(timeout = 60000)
	public void openFileShowsTheHistogramOfEachMode() throws Exception {
		// Each row holds the mode button, the file text, one expected histogram row and the
		// summary. For example, abab as bigrams gives ab, ba, ab, so ab is 2 of 3, which is 66.67
		// %, with 2 distinct keys. abcab as trigrams gives abc, bca and cab, each 1 of 3.
		String[][] modes = {
			{"Unigrams", "abca", "\"a\" \t50.00 % (2)", "4 N-Grams counted\n3 Elements in the Map"},
			{"Bigrams", "abab", "\"ab\" \t66.67 % (2)", "3 N-Grams counted\n2 Elements in the Map"},
			{"Trigrams", "abcab", "\"cab\" \t33.33 % (1)", "3 N-Grams counted\n3 Elements in the Map"},
			{"Words", "the cat, the dog", "\"the\" \t50.00 % (2)", "4 N-Grams counted\n3 Elements in the Map"},
		};
		for(String[] mode : modes) {
			click(mode[0]);
			File file = StatBuilderTest.write(mode[1]);
			open(file);
			String text = log.getText();
			// The log starts with the opening message and the file path.
			assertTrue(text, text.startsWith("Opening file ... " + file.getPath() + "\n"));
			assertTrue(text, text.contains(mode[2]));
			assertTrue(text, text.contains(mode[3]));
			// Clears the log so that the next mode's checks see only its own output.
			click("Clear Log");
			assertEquals("", log.getText());
		}
		// A cancelled chooser writes nothing to the log.
		open(null);
		assertEquals("", log.getText());
	}

	@Test
	public void aboutReplacesTheLogWithTheAboutText() throws Exception {
		// Pre-filled text shows that About replaces the log rather than appending to it.
		log.setText("earlier text");
		click("About");
		StringBuilder expected = new StringBuilder();
		// The path is resolved relative to Window's package. Every line, including the last, gets
		// a newline appended to build the expected text.
		BufferedReader reader = new BufferedReader(new InputStreamReader(Window.class.getResourceAsStream("txt/about.txt")));
		for(String line = reader.readLine(); line != null; line = reader.readLine()) {
			expected.append(line).append("\n");
		}
		reader.close();
		assertTrue(expected.toString().contains("Letter frequencies"));
		assertEquals(expected.toString(), log.getText());
		// The caret is at the start of the text.
		assertEquals(0, log.getCaretPosition());
	}

	@Test
	public void fileFilterKeepsDirectoriesAndAddedTypes() {
		JFileFilter filter = new JFileFilter();
		filter.addType("txt");
		filter.addType("c");
		filter.addType("java");
		assertTrue(filter.accept(new File("a.txt")));
		assertTrue(filter.accept(new File("a.c")));
		assertTrue(filter.accept(new File("A.java")));
		// The temp directory is accepted as a directory, whatever its name.
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertFalse(filter.accept(new File("a.pdf")));
	}
}
