/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.group;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CyGroupManager {
	void addGroup(CyGroup group);

	CyGroup getGroup(CyNode node, CyNetwork network);
}
