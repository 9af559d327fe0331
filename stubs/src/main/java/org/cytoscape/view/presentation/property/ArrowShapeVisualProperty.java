/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.model.VisualProperty;

/** An arrowhead property; its values are shape names. */
public class ArrowShapeVisualProperty extends VisualProperty<String> {
	public static final String ARROW = "ARROW";

	public ArrowShapeVisualProperty(String id) {
		super(id);
	}
}
