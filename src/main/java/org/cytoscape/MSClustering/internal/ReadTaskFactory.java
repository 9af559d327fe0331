/*
 * Cytoscape input-stream reader factory that wraps each opened stream in a ReadTask, sharing the
 * ResourceManager and its synchronous task manager.
 */
package org.cytoscape.MSClustering.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.cytoscape.io.CyFileFilter;
import org.cytoscape.io.read.AbstractInputStreamTaskFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;

public class ReadTaskFactory extends AbstractInputStreamTaskFactory {
	private final ResourceManager resManager;
	private TaskIterator ti;
	private SynchronousTaskManager<?> taskManager;
	
	public ReadTaskFactory(ResourceManager resManager, CyFileFilter fileFilter) {
		super(fileFilter);
		this.resManager=resManager;
		// Tolerates a null resManager, leaving taskManager null.
		this.taskManager = resManager != null ? resManager.taskManager : null;
	}
	
	
	@Override
	public TaskIterator createTaskIterator(InputStream stream, String name) {

		try {
			
			// If opening the file fails, the error is printed and thrown on, so no earlier
			// iterator is handed out again.
			ti = new TaskIterator(new ReadTask(stream,name, this.taskManager, resManager));
		} catch (IOException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
		// Holds only the newest iterator; each call replaces the previous one.
		return ti;
	}
}
