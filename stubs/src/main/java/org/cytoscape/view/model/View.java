/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.model;

public interface View<S> {
	<T, V extends T> void setLockedValue(VisualProperty<? extends T> visualProperty, V value);
}
