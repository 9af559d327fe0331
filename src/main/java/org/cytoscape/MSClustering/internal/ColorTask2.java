/*
 * Styles the view of a clustering network from values stored in its node and edge tables. run
 * reuses the first view of the network, or creates and registers one and queues the default layout
 * to run after this task. It then locks arrow shapes from the edge column "arrow". Depending on
 * level, it either paints one level's marked nodes red after collapsing and expanding their
 * groups, or colours edges by their "level" and "cut" columns and deletes the nodes carrying a
 * "stop" value. The lookup helpers turn matching table rows into nodes or edges through each row's
 * SUID.
 */
package org.cytoscape.MSClustering.internal;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class ColorTask2 extends AbstractTask{
    /**
     * Zero selects the edge-colouring mode of run; any other value names the node column "msc-"
     * plus this number, whose marked nodes are painted red.
     */
    private int level;
    private CyNetworkViewFactory cnvFactory;
    private CyNetworkViewManager cnvManager;
    private CyNetwork net;
    private VisualMappingManager vmManager;
    private CyGroupManager groupManager;
    private CyApplicationManager cyApplicationManager;
    private CyLayoutAlgorithmManager layoutAlgorithmManager;

    public ColorTask2(ResourceManager resManager, CyNetwork net, int level) {
        this.cnvManager = resManager.viewManager;
        this.cnvFactory = resManager.viewFactory;
        this.layoutAlgorithmManager = resManager.layoutAlgorithmManager;
        this.groupManager = resManager.groupManager;
        this.cyApplicationManager = resManager.cyApplicationManager;
        this.vmManager = resManager.vmManager;
        this.net = net;
        this.level = level;
    }
    /**
     * Same as the other constructor with level 0, so run colours edges by level and removes the
     * stop-marked nodes.
     */
    public ColorTask2(ResourceManager resManager, CyNetwork net) {
        this.cnvManager = resManager.viewManager;
        this.cnvFactory = resManager.viewFactory;
        this.layoutAlgorithmManager = resManager.layoutAlgorithmManager;
        this.groupManager = resManager.groupManager;
        this.cyApplicationManager = resManager.cyApplicationManager;
        this.vmManager = resManager.vmManager;
        this.net = net;
        this.level = 0;
    }

    /**
     * Collects the nodes whose value in columnName is non-null. Every value in the list is looked
     * up again, so a value held by k rows adds each of those nodes k times: values 3, 3, 5 give
     * the two nodes holding 3 twice each and the node holding 5 once.
     */
    public ArrayList<CyNode> getCyMarkedNodes(CyNetwork network, String columnName){
        ArrayList<CyNode> nodeList = new ArrayList<>();
        List<Integer> indexList = network.getDefaultNodeTable().getColumn(columnName).getValues(Integer.class);
        while (indexList.remove(null));
        for(Integer p:indexList){
            Collection<CyRow> matchingRows = network.getDefaultNodeTable().getMatchingRows(columnName,p);
            for(Iterator<CyRow> it = matchingRows.iterator();it.hasNext();) {
                // The SUID column holds each row's primary key, which is also the id of the
                // matching node.
                CyNode node = network.getNode((Long) it.next().getRaw("SUID"));
                nodeList.add(node);
            }
        }
        return nodeList;
    }
    /**
     * Returns the edges whose columnName equals value; int literals such as the arrow codes 1 and
     * 2 resolve to this overload through boxing.
     */
    public ArrayList<CyEdge> getCyMarkedEdges(CyNetwork network, String columnName, Integer value){
        ArrayList<CyEdge> edgeList = new ArrayList<>();
        Collection<CyRow> matchingRows = network.getDefaultEdgeTable().getMatchingRows(columnName,value);
            for(Iterator<CyRow> it = matchingRows.iterator();it.hasNext();) {
                CyEdge edge = network.getEdge((Long) it.next().getRaw("SUID"));
                edgeList.add(edge);
            }
        return edgeList;
    }
    public ArrayList<CyEdge> getCyMarkedEdges(CyNetwork network, String columnName, Boolean value){
        ArrayList<CyEdge> edgeList = new ArrayList<>();
        Collection<CyRow> matchingRows = network.getDefaultEdgeTable().getMatchingRows(columnName,value);
        for(Iterator<CyRow> it = matchingRows.iterator();it.hasNext();) {
            CyEdge edge = network.getEdge((Long) it.next().getRaw("SUID"));
            edgeList.add(edge);
        }
        return edgeList;
    }
    /**
     * Gathers the "level" of every edge whose "cut" is false; an edge with no level adds null,
     * which getMaxInteger drops.
     */
    public ArrayList<Integer> getUncutValues(CyNetwork network){
        ArrayList<Integer> levelList = new ArrayList<>();
        Collection<CyRow> matchingRows = network.getDefaultEdgeTable().getMatchingRows("cut",false);
        for(Iterator<CyRow> it = matchingRows.iterator();it.hasNext();) {
            Integer level = it.next().get(null,"level",Integer.class);
            levelList.add(level);
        }
        return levelList;
    }
    /**
     * Removes nulls from the given list in place, then returns its largest value; if nothing is
     * left, Optional.get throws NoSuchElementException.
     */
    public Integer getMaxInteger(ArrayList<Integer> valueList){
        valueList.removeAll(Collections.singleton(null));
        Integer max = valueList.stream().max(Integer::compare).get();
        return max;
    }

    /**
     * Largest non-null value of a node column, found as in getMaxInteger and throwing the same way
     * when no value is left.
     */
    public Integer getColumnValue_Max(CyNetwork network, String columnName){
        // The cast depends on getValues returning an ArrayList.
        ArrayList<Integer> valueList = (ArrayList<Integer>) network.getDefaultNodeTable().getColumn(columnName).getValues(Integer.class);
        valueList.removeAll(Collections.singleton(null));
        Integer max = valueList.stream().max(Integer::compare).get();
        return max;
    }

    public void run(TaskMonitor monitor) {
        
        CyNetworkView view;
        // Only the first view is styled when several exist for this network.
        if(cnvManager.viewExists(net)) {
            view = cnvManager.getNetworkViews(net).iterator().next();
        }
        else{
            view = cnvFactory.createNetworkView(net);
            cnvManager.addNetworkView(view);
            CyLayoutAlgorithm layout = layoutAlgorithmManager.getDefaultLayout();
            // Inserted after the current task, the layout runs once the colouring below and the
            // style application have finished.
            TaskIterator itr = layout.createTaskIterator(view, layout.createLayoutContext(), CyLayoutAlgorithm.ALL_NODE_VIEWS, null);
            insertTasksAfterCurrentTask(itr);
        }
        ArrayList<CyEdge> monoEdges = getCyMarkedEdges(net,"arrow",1);
        ArrayList<CyEdge> doubleEdges = getCyMarkedEdges(net,"arrow",2);
        for(CyEdge edge : monoEdges){
            View<CyEdge> edgeView = view.getEdgeView(edge);
            // Locked values take precedence over the style's mappings, so style.apply at the end
            // leaves these arrows and colours in place.
            edgeView.setLockedValue(BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE, ArrowShapeVisualProperty.ARROW);
        }
        for(CyEdge edge : doubleEdges){
            View<CyEdge> edgeView = view.getEdgeView(edge);
            edgeView.setLockedValue(BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE, ArrowShapeVisualProperty.ARROW);
            edgeView.setLockedValue(BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE, ArrowShapeVisualProperty.ARROW);
        }
        if(level != 0){
            ArrayList<CyNode> groupNodes = getCyMarkedNodes(net,"msc-"+level);
            for(CyNode node : groupNodes){
                // Each marked node must be the group node of a group in net, since that group is
                // looked up, collapsed and expanded before the node is painted.
                groupManager.getGroup(node, net).collapse(net);
                groupManager.getGroup(node, net).expand(net);
                View<CyNode> nodeView = view.getNodeView(node);
                nodeView.setLockedValue(BasicVisualLexicon.NODE_FILL_COLOR, Color.RED);
            }
        }
        if(level == 0){
            ArrayList<Color> colorList = new ArrayList<>();
            // Edge colours are picked by level: level i uses entry i-1, starting again from the
            // first colour after the seventh.
            colorList.add(Color.BLACK);
            colorList.add(Color.RED);
            colorList.add(Color.YELLOW);
            colorList.add(Color.GREEN);
            colorList.add(Color.BLUE);
            colorList.add(Color.CYAN);
            colorList.add(new Color(134, 43, 228));

            // The largest "stop" value bounds the coloured levels: with stopLevel 9, level 9 edges
            // take entry (9-1) % 7 = 1, red, while edges above level 9 keep their paint.
            Integer stopLevel = getColumnValue_Max(net, "stop");
            for(int i = 1; i <= stopLevel; i++){
                ArrayList<CyEdge> edgeList = getCyMarkedEdges(net,"level",i);
                for(CyEdge edge : edgeList){
                    View<CyEdge> edgeView = view.getEdgeView(edge);
                    edgeView.setLockedValue(BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT, colorList.get((i-1) % colorList.size()));
                }
            }

            // Cut edges take the colour at index j, the highest uncut level, i.e. the colour of
            // level j+1.
            ArrayList<CyEdge> edgeList = getCyMarkedEdges(net,"cut",true);
            // With j = 7 the index is 7 % 7 = 0, so cut edges turn black.
            Integer j = getMaxInteger(getUncutValues(net));
            for(CyEdge edge : edgeList){
                View<CyEdge> edgeView = view.getEdgeView(edge);
                edgeView.setLockedValue(BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT, colorList.get(j % colorList.size()));
            }
            // Deletion follows the colouring; removing nodes from a CyNetwork also removes their
            // adjacent edges.
            net.removeNodes(getCyMarkedNodes(net,"stop"));
        }
        // Applying the current style refreshes every unlocked property; updateView then redraws.
        VisualStyle style = this.vmManager.getCurrentVisualStyle();
        style.apply(view);
        view.updateView();

    }

}
