/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

/** Supertype of everything that carries a session-unique id (SUID). */
public interface CyIdentifiable {
	String SUID = "SUID";

	Long getSUID();
}
