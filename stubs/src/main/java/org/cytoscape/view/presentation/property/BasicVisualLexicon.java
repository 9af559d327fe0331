/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.presentation.property;

import java.awt.Paint;

import org.cytoscape.view.model.VisualProperty;

public class BasicVisualLexicon {
	public static final VisualProperty<Paint> NODE_FILL_COLOR = new VisualProperty<>("NODE_FILL_COLOR");
	public static final VisualProperty<Paint> EDGE_STROKE_UNSELECTED_PAINT = new VisualProperty<>("EDGE_STROKE_UNSELECTED_PAINT");
	public static final VisualProperty<String> EDGE_SOURCE_ARROW_SHAPE = new ArrowShapeVisualProperty("EDGE_SOURCE_ARROW_SHAPE");
	public static final VisualProperty<String> EDGE_TARGET_ARROW_SHAPE = new ArrowShapeVisualProperty("EDGE_TARGET_ARROW_SHAPE");
}
