/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.application.swing;

import javax.swing.JFrame;

public interface CySwingApplication {
	JFrame getJFrame();
}
