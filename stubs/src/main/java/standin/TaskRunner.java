/*
 * Stands in for Cytoscape's synchronous task manager and task monitor (not served by any registry
 * here): runs an iterator's tasks in order on the calling thread. A task that throws stops its
 * iterator and is reported on standard error, as the desktop logs a failed task.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class TaskRunner implements SynchronousTaskManager<Object>, TaskMonitor {
	/** What the failed tasks threw, as the desktop shows them to the user. */
	public final List<Exception> failures = new ArrayList<>();
	private final Runnable afterJob;
	private int depth = 0;

	/** afterJob runs each time an outermost execute returns. */
	TaskRunner(Runnable afterJob) {
		this.afterJob = afterJob;
	}

	@Override
	public void execute(TaskIterator iterator) {
		depth++;
		try {
			while (iterator.hasNext()) {
				Task task = iterator.next();
				try {
					task.run(this);
				} catch (Exception e) {
					System.err.println("Task " + task.getClass().getSimpleName() + " failed:");
					e.printStackTrace();
					failures.add(e);
					return;
				}
			}
		} finally {
			if (--depth == 0)
				afterJob.run();
		}
	}

	@Override
	public void setTitle(String title) {
		System.out.println("Task monitor: " + title);
	}
}
