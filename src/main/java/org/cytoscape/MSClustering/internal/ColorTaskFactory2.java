/*
 * Holds a network and level and hands out a fresh ColorTask2 for them on each request.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskIterator;

public class ColorTaskFactory2 extends AbstractTaskFactory{
    private ResourceManager resManager;
    private CyNetwork net;
    private int level;

    public ColorTaskFactory2(ResourceManager resManager, CyNetwork net, int level) {
        this.resManager = resManager;
        this.net = net;
        this.level = level;
    }

    @Override
    public TaskIterator createTaskIterator() {
        // A level of 0 here selects the task's edge-colouring mode.
        return new TaskIterator(new ColorTask2(resManager,net,level));
    }
}
