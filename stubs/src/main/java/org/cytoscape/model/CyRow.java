/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

public interface CyRow {
	<T> T get(String columnName, Class<? extends T> type);

	<T> T get(String namespace, String columnName, Class<? extends T> type);

	<T> void set(String columnName, T value);

	Object getRaw(String columnName);
}
