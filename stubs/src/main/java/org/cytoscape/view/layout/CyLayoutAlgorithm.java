/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.layout;

import java.util.Collections;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public interface CyLayoutAlgorithm {
	/** Marker for "lay out every node". */
	Set<View<CyNode>> ALL_NODE_VIEWS = Collections.emptySet();

	TaskIterator createTaskIterator(CyNetworkView view, Object layoutContext, Set<View<CyNode>> nodesToLayOut, String layoutAttribute);

	Object createLayoutContext();
}
