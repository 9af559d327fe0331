/*
 * Builds the task that registers the full network, and reports ready only when
 * ResourceManager.isMSC() is true and at least one network is already registered; both operands of
 * the non-short-circuit & are always evaluated.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;

//Factory part
public class FullConnectionFactory implements TaskFactory
{

    private ResourceManager resManager;
    private CyNetworkManager netManager;

    public FullConnectionFactory(CyNetworkManager netManager, ResourceManager resManager)
    {
        this.resManager = resManager;
        this.netManager = netManager;
    }

    public TaskIterator createTaskIterator()
    {
        return new TaskIterator(new FullConnectionTask(netManager, resManager));
    }

    public boolean isReady()
    {
        boolean netExists = !netManager.getNetworkSet().isEmpty();
        return (resManager.isMSC() & netExists);
    }
}
