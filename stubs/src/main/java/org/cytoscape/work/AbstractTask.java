/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	/** The iterator this task runs in; set by TaskIterator. */
	TaskIterator taskIterator;

	protected final void insertTasksAfterCurrentTask(TaskIterator newTasks) {
		taskIterator.insertAfter(this, newTasks);
	}
}
