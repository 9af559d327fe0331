/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.model;

/** A named visual property whose values are of type T. */
public class VisualProperty<T> {
	private final String id;

	public VisualProperty(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
