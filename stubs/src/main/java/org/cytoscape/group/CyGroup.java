/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.group;

import org.cytoscape.model.CyNetwork;

public interface CyGroup {
	void collapse(CyNetwork network);

	void expand(CyNetwork network);
}
