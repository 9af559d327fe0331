/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.layout;

public interface CyLayoutAlgorithmManager {
	CyLayoutAlgorithm getDefaultLayout();
}
