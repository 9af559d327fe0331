/*
 * Creates a FileChooserTask for the import menu action, passing along the frame, task manager and
 * shared resources it was built with.
 */
package org.cytoscape.MSClustering.internal;

import javax.swing.JFrame;

import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;

public class FileChooserTaskFactory extends AbstractTaskFactory{

    private ResourceManager resManager;
    private JFrame PARENT_FRAME;
    private SynchronousTaskManager<?> taskManager;

    public FileChooserTaskFactory(JFrame PARENT_FRAME, SynchronousTaskManager<?> taskManager, ResourceManager resManager) {

        this.resManager = resManager;
        this.PARENT_FRAME = PARENT_FRAME;
        this.taskManager = taskManager;
    }

    @Override
    public TaskIterator createTaskIterator() {
        // A new task is made per request, so each starts without a chooser of its own.
        return new TaskIterator(new FileChooserTask(this.PARENT_FRAME,this.taskManager,resManager));
    }
}
