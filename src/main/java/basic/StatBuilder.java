/*
 * Counts how often each token occurs in a text file and renders the counts as a text histogram.
 * The Input methods split a file into words or into overlapping runs of one, two or three
 * characters. They hand the token list to readList, which tallies into the shared counts map and
 * then copies the map's entries into the sorted set. The Output methods read that same state:
 * printTree lists the map in key order, and printHis walks the set from most to least frequent.
 * delSet empties both collections so the next file starts from zero.
 */
package basic;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

public class StatBuilder {
	/**
	 * Maps each token to its occurrence count, kept in key order; readList fills it and delSet
	 * empties it.
	 */
	private Map<String, Integer> counts = new TreeMap();
	/**
	 * Holds the map's entries ordered by count; it is filled only at the end of readList, so it
	 * reflects the counts of the last read.
	 */
	private TreeSet<Object> sorted;
	
	public StatBuilder() {
		// orders map entries by descending count; never reports equality so equal counts are all kept
		sorted = new TreeSet<Object>(new Comparator<Object>(){
			// At a tie the new entry is always placed before the existing one, so entries added in
			// key order come out in reverse key order among equal counts.
			public int compare(Object o1, Object o2){
				Integer c1 = (Integer) ((Map.Entry)o1).getValue();
				Integer c2 = (Integer) ((Map.Entry)o2).getValue();
				// Negating the natural comparison puts larger counts first, e.g. 5 before 3.
				int result = -1 * c1.compareTo(c2);
				if(result!=0) return result;
				return -1;
		}});
	}
	/**
	 * Reports over the counts and sorted collections of the enclosing instance.
	 */
	public class Output {
		/**
		 * Returns the live map itself, so changes made by a caller show up in later reports.
		 */
		public Map getEntireMap() {
			return counts;
		}
		public TreeSet getEntireSet() {
			return sorted;
		}
		public void printTree() {
			StringBuilder sb = new StringBuilder();
			// Both views of a TreeMap iterate in the same key order, so walking them in parallel
			// pairs each key with its own count.
			Iterator keysAll = counts.keySet().iterator();
			Iterator valsAll = counts.values().iterator();
			sb.append("TreeMap of your input:\n\n");
			while (keysAll.hasNext() && valsAll.hasNext()) {
				sb.append(keysAll.next() + " ");
				sb.append(valsAll.next() + "\n");
			}
			System.out.print(sb.toString());
		}
		public String printHis() {
			StringBuilder sb = new StringBuilder();
			NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
			nf.setMaximumFractionDigits(2);
			nf.setMinimumFractionDigits(2);
			// Sums all counts first, so each bar and percentage below is a share of the total
			// number of tokens.
			Iterator valsAll = counts.values().iterator();
			int total = 0;
			while(valsAll.hasNext()) {
				total += Integer.parseInt(valsAll.next().toString());
			}
			sb.append("Letter frequencies of your input:\n\n");
			Iterator iterator = sorted.iterator();
			while(iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int count = Integer.parseInt(entry.getValue().toString());
				int j;
				// Bar length is the percentage rounded down plus one; for example, a count of 1
				// out of a total of 20 is 5 %, giving six bars.
				for(j=0; j<= (int)(((float)count)/((float)total) * 100); j++) {
					sb.append("|");
				}
				// Pads after the bar so the key column lines up for shares up to 20 %; for 5 %
				// this adds 16 spaces, and above 20 % it adds none.
				for(j = (int)(((float)count)/((float)total) * 100); j<= 20; j++) {
					sb.append(" ");
				}
				sb.append("\t\"" + entry.getKey() + "\" ");
				// Prints the percentage in English format with exactly two decimals, e.g. 5.00,
				// followed by the raw count.
				sb.append("\t" + nf.format(((float)count)/((float)total) * 100) + " % (" + count + ")\n");
			}
			sb.append("\n");
			// The total counts every token occurrence, while the map size counts only distinct
			// tokens.
			sb.append(total + " N-Grams counted\n");
			sb.append(counts.size() + " Elements in the Map");
			return sb.toString();
		}
	}
	public Output out = new Output();
	public Input in = new Input();
	public class Input {
		/**
		 * Splits each line at whitespace and common punctuation and counts the remaining pieces as
		 * words, keeping their case. It returns a status string instead of throwing.
		 */
		public String readWords(String fileName) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(fileName);
				// No charset is given, so the platform default character set decodes the file.
				InputStreamReader inputReader = new InputStreamReader(stream);
				BufferedReader reader = new BufferedReader(inputReader);
				List<String> tokens = new ArrayList<String>();
				String line;
				for(line = reader.readLine();line != null; line = reader.readLine()){
					// Consecutive delimiters yield no empty tokens, so "a,, b" gives just a and b.
					StringTokenizer st1 = new StringTokenizer(line, " \n\t\r.,!?:_+#()[]{}='\"§$%&\\/|<>;^°~*");
					while(st1.hasMoreTokens()) {
						tokens.add(st1.nextToken());
					}
				}
				assert(line == null):"Data Error!";
				// Counting starts only after the whole file was read, so a read error leaves the
				// counts unchanged.
				readList(tokens);
				return "File Loaded Successfull";
			} catch (FileNotFoundException e) {
				return "File not found!";
			} catch (IOException e) {
				return "I/O Error!";
			} finally {
				// Closes the stream whether reading succeeded or failed; the readers only wrap
				// this stream.
				if(stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Counts single characters. Every character except line feed, carriage return and tab
		 * becomes a token, so spaces and punctuation are counted too.
		 */
		public String readUnigrams(String fileName) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(fileName);
				InputStreamReader inputReader = new InputStreamReader(stream);
				BufferedReader reader = new BufferedReader(inputReader);
				List<String> tokens = new ArrayList<String>();
				int ch1 = reader.read();
				// Skips leading line breaks and tabs; an empty file leaves ch1 at -1 and produces
				// no tokens.
				while(ch1 == '\n' | ch1 == '\t' | ch1 == '\r') {
					ch1 = reader.read();
				}
				while(ch1 != -1) {
					String token = String.valueOf((char) ch1);
					tokens.add(token);
					ch1 = reader.read();
					while(ch1 == '\n' | ch1 == '\t' | ch1 == '\r') {
						ch1 = reader.read();
					}
				}
				assert(ch1 == -1): "Data Error!";
				readList(tokens);
				return "File Loaded Successfull";
			} catch (FileNotFoundException e) {
				return "File not found!";
			} catch (IOException e) {
				return "I/O Error!";
			} finally {
				if(stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Slides a two-character window over the text with line breaks and tabs removed. For
		 * example, "ab\ncd" yields ab, bc and cd, with bc spanning the line break.
		 */
		public String readBigrams(String fileName) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(fileName);
				InputStreamReader inputReader = new InputStreamReader(stream);
				BufferedReader reader = new BufferedReader(inputReader);
				List<String> tokens = new ArrayList<String>();
				int ch1 = reader.read();
				while(ch1 == '\n' | ch1 == '\t' | ch1 == '\r') {
					ch1 = reader.read();
				}
				// A file with fewer than two counted characters ends with ch2 at -1 and yields no
				// tokens.
				int ch2 = reader.read();
				while(ch2 == '\n' | ch2 == '\t' | ch2 == '\r') {
					ch2 = reader.read();
				}
				while(ch2 != -1) {
					String token = String.valueOf((char) ch1) + String.valueOf((char) ch2);
					tokens.add(token);
					// Moving ch2 into ch1 makes successive pairs overlap by one character.
					ch1 = ch2;
					ch2 = reader.read();
					while(ch2 == '\n' | ch2 == '\t' | ch2 == '\r') {
						ch2 = reader.read();
					}
				}
				assert(ch2 == -1): "Data Error!";
				 
				readList(tokens);
				return "File Loaded Successfull";
			} catch (FileNotFoundException e) {
				return "File not found!";
			} catch (IOException e) {
				return "I/O Error!";
			} finally {
				if(stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Uses the same sliding window with three characters, so "abcd" yields abc and bcd, and
		 * fewer than three characters yield nothing.
		 */
		public String readTrigrams(String fileName) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(fileName);
				InputStreamReader inputReader = new InputStreamReader(stream);
				BufferedReader reader = new BufferedReader(inputReader);
				List<String> tokens = new ArrayList<String>();
				int ch1 = reader.read();
				while(ch1 == '\n' | ch1 == '\t' | ch1 == '\r') {
					ch1 = reader.read();
				}
				int ch2 = reader.read();
				while(ch2 == '\n' | ch2 == '\t' | ch2 == '\r') {
					ch2 = reader.read();
				}
				int ch3 = reader.read();
				while(ch3 == '\n' | ch3 == '\t' | ch3 == '\r') {
					ch3 = reader.read();
				}
				while(ch3 != -1) {
					String token = String.valueOf((char) ch1) + String.valueOf((char) ch2) + String.valueOf((char) ch3);
					tokens.add(token);
					ch1 = ch2;
					ch2 = ch3;
					ch3 = reader.read();
					while(ch3 == '\n' | ch3 == '\t' | ch3 == '\r') {
						ch3 = reader.read();
					}
				}
				assert(ch3 == -1): "Data Error!";
				 
				readList(tokens);
				return "File Loaded Successfull";
			} catch (FileNotFoundException e) {
				return "File not found!";
			} catch (IOException e) {
				return "I/O Error!";
			} finally {
				if(stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Increments the count of each element, starting unseen ones at 1, then adds all map
		 * entries to the sorted set. Every element must be a String, or the cast fails.
		 */
		public void readList(List items) {
			Iterator iterator = items.iterator();
			while(iterator.hasNext()) {
				String element = (String) iterator.next();
				Integer count = counts.get(element);
				if(count == null) {
					counts.put(element, new Integer(1));
				} else {
					counts.put(element, new Integer(count.intValue() + 1));
				}
			}
			// Sorting happens after all counts are final, because a TreeSet fixes an element's
			// position on insertion and would not reorder it if a count changed later.
			sorted.addAll(counts.entrySet());
		}
		/**
		 * Returns true only when there was something to clear and both collections are empty
		 * afterwards; on already empty collections it returns false.
		 */
		public boolean delSet() {
			if(!sorted.isEmpty() || !counts.isEmpty()) {
				sorted.clear();
				counts.clear();
				if(!sorted.isEmpty() || !counts.isEmpty()) {
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		}
	}
}
