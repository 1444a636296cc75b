/*
 * Builds a fixed-size frame, puts a Window panel in it, and shows it; closing the frame ends the
 * program.
 */
package run;

import gui.Window;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Runner {

	public static void main(String[] args) {
		JFrame f = new JFrame("Letter frequencies 1.0.1");
		f.getContentPane().add(new Window(f));
		f.setResizable(false);
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setLocation(new Point(400, 200));
		// Sizes the frame to the panel's preferred size; this comes after setResizable and before
		// setVisible.
		f.pack();
		f.setVisible(true);
	}

}
