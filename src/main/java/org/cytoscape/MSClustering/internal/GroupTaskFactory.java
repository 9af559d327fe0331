/*
 * Holds the arguments for one clustering level and hands them unchanged to a new GroupTask each
 * time a task iterator is requested, so every task built this way works on the same network,
 * disMatrix, level and IDArray.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskIterator;

/**
 * Create cytogroup task
 *
 */
public class GroupTaskFactory extends AbstractTaskFactory
{

    /**
     * The root network
     */
    private CyNetwork net;
    /**
     * Cluster table and connecting table
     */
    private DisMatrix disMatrix;
    /**
     * a level info used for setting up name and make up the MSC-Level column on
     * this net
     */
    private int level;
    /**
     * ID(Name) array from meta.csv, used as node label
     */
    private String[] IDArray;
    private ResourceManager resManager;

    /**
     * GroupTaskFactory constructor
     *
     * @param net the root network
     * @param disMatrix cluster table and connecting table
     * @param level a level info used for setting up name and make up the
     * MSC-Level column on this net
     * @param IDArray ID(Name) array from meta.csv, used as node label
     */
    public GroupTaskFactory(ResourceManager resManager, CyNetwork net, DisMatrix disMatrix, int level, String[] IDArray)
    {
        this.resManager = resManager;
        this.disMatrix = disMatrix;
        this.level = level;
        this.IDArray = IDArray;
        this.net = net;
    }

    @Override
    public TaskIterator createTaskIterator()
    {
        // Each call builds a fresh GroupTask, which takes disMatrix's group line when it is built
        // rather than when it runs.
        return new TaskIterator(new GroupTask(resManager, net, disMatrix, level, IDArray));
    }
}
