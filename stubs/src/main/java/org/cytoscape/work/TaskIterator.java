/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tasks of one job, in the order they run; a running task may insert more after itself. */
public final class TaskIterator {
	private final List<Task> tasks = new ArrayList<>();
	private int next = 0;

	public TaskIterator(Task... tasks) {
		insert(0, Arrays.asList(tasks));
	}

	public boolean hasNext() {
		return next < tasks.size();
	}

	public Task next() {
		return tasks.get(next++);
	}

	void insertAfter(Task current, TaskIterator newTasks) {
		insert(tasks.indexOf(current) + 1, newTasks.tasks);
	}

	private void insert(int index, List<Task> added) {
		tasks.addAll(index, added);
		for (Task task : added)
			if (task instanceof AbstractTask)
				((AbstractTask) task).taskIterator = this;
	}
}
