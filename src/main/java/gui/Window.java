/*
 * Builds a Swing panel that lets the user pick a text file, choose unigram, bigram, trigram or
 * word counting, and show the frequency histogram in a log area. The controls are placed in the
 * owner frame's content pane rather than in this panel. Each Open File action runs one StatBuilder
 * read, appends the histogram from printHis, and then clears the counts, so results from different
 * files never mix. About loads a bundled text into the log, and Clear Log empties it.
 */
package gui;

import basic.StatBuilder;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Window extends JPanel {

	/**
	 * One builder is reused for every file; the open handler clears it after each report.
	 */
	private StatBuilder stats = new StatBuilder();
	
	private static final long serialVersionUID = -8953015534849511819L;
	private final JTextArea results;
	
	public Window(JFrame owner) {
		final JFileChooser chooser = new JFileChooser();
		final Container contentPane = owner.getContentPane();
		// Adds a chooser filter for txt, c and java files.
		JFileFilter filter = new JFileFilter();
		filter.addType("txt");
		filter.addType("c");
		filter.addType("java");
		filter.setDescription("Plaintext Files (*.txt)");
		chooser.addChoosableFileFilter(filter);
		JPanel top = new JPanel();
		JPanel bottom = new JPanel();
		
		// North and South are BorderLayout positions, the default layout of a JFrame content pane.
		contentPane.add("North", top);
		contentPane.add("South", bottom);
		
		JButton open = new JButton("Open File");
		JButton exit = new JButton("Exit");
		JButton clearLog = new JButton("Clear Log");
		JButton about = new JButton("About");
		
		JRadioButton unigrams = new JRadioButton("Unigrams");
		JRadioButton bigrams = new JRadioButton("Bigrams");
		JRadioButton trigrams = new JRadioButton("Trigrams");
		JRadioButton words = new JRadioButton("Words");
		// The group makes the four modes mutually exclusive, and selecting unigrams up front means
		// a mode is always chosen.
		ButtonGroup group = new ButtonGroup();
		group.add(unigrams);
		group.add(bigrams);
		group.add(trigrams);
		group.add(words);
		unigrams.setSelected(true);
		
		
		// Creates a log of 30 rows by 60 columns; wrapping is off so histogram lines stay aligned,
		// with horizontal scrolling instead.
		results = new JTextArea(30, 60);
		results.setEditable(false);
		results.setLineWrap(false);
		
		top.add(unigrams);
		top.add(bigrams);
		top.add(trigrams);
		top.add(words);
		top.add(open);
		top.add(clearLog);
		top.add(about);
		top.add(exit);
		
		bottom.add(new JScrollPane(results, 
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int returnVal = chooser.showOpenDialog(owner);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					results.append("Opening file ... " + chooser.getSelectedFile().getPath() + "\n");
					// Shows read, write and execute permission as rwx, with a dash for each one
					// missing.
					results.append("File properties: " + (chooser.getSelectedFile().canRead() ? "r" : "-") + (chooser.getSelectedFile().canWrite() ? "w" : "-") + (chooser.getSelectedFile().canExecute() ? "x" : "-") + "\n");
					// lastModified is in milliseconds since the epoch; the pattern gives weekday,
					// date, 12-hour time with an AM/PM marker, and time zone.
					results.append("Time stamp: " + new SimpleDateFormat("E dd.MM.yyyy hh:mm:ss a zzz").format(new Date(chooser.getSelectedFile().lastModified())) + "\n");
					results.append("Creating Statistics ... " + "\n\n");
					// The timing covers only reading and counting, not building the histogram
					// text.
					long startT = System.currentTimeMillis();
					String status = null;
					if(unigrams.isSelected()){
						status = stats.in.readUnigrams(chooser.getSelectedFile().getPath());
					} else if(bigrams.isSelected()){
						status = stats.in.readBigrams(chooser.getSelectedFile().getPath());
					} else if(trigrams.isSelected()){
						status = stats.in.readTrigrams(chooser.getSelectedFile().getPath());
					} else if(words.isSelected()){
						status = stats.in.readWords(chooser.getSelectedFile().getPath());
					}
					long endT = System.currentTimeMillis();
					results.append(status + "\n\n");
					// printHis must run before delSet below, because it reads the counts just
					// collected.
					results.append(stats.out.printHis());
					results.append("\nTime elapsed: " + (endT-startT) + " ms");
					results.append("\n\n\n");
					// Clears the counts so the next file starts from zero; without this step,
					// counts would accumulate across files.
					stats.in.delSet();
				}
		}});
		exit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
		}});
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StringBuilder sb = new StringBuilder();
				try{
					// The name is resolved relative to this class's package, so the file is looked
					// up under gui/txt on the class path.
					InputStream stream = this.getClass().getResourceAsStream("txt/about.txt");
					InputStreamReader inp = new InputStreamReader(stream);
					BufferedReader reader = new BufferedReader(inp);
					String line = reader.readLine();
					while(line != null) {
						sb.append(line + "\n");
						line = reader.readLine();
					}
					reader.close();
					results.setText(sb.toString());
					results.setCaretPosition(0);
				} catch(Exception ex) {
					// A missing resource or a read failure shows the exception text in the log
					// instead of the about text.
					results.setText(ex.getCause() != null ? ex.getCause().toString() : ex.toString());
				}
		}});
		clearLog.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				results.setText("");
			}
		});
	}
}
