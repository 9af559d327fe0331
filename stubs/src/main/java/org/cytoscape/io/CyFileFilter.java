/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.io;

public interface CyFileFilter {
}
