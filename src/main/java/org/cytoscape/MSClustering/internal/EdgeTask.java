/*
 * Shows a network in a new view and marks its directed edges with arrows. The constructor copies
 * the managers it needs out of the ResourceManager. run creates and registers the view, then uses
 * getCyMarkedEdges to pick out edges whose "arrow" column is 1 or 2. It locks arrow shapes on
 * those edge views and finally applies the current visual style and redraws.
 */
package org.cytoscape.MSClustering.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class EdgeTask extends AbstractTask {

	private int level;
	private CyNetworkViewFactory cnvFactory;
	private CyNetworkViewManager cnvManager;
	private CyNetwork net;
	private VisualMappingManager vmManager;
	private CyGroupManager groupManager;
	private CyApplicationManager cyApplicationManager;
	
	public EdgeTask(ResourceManager resManager, CyNetwork net, int level){
		this.cnvManager = resManager.viewManager;
		this.cnvFactory = resManager.viewFactory;
		this.groupManager = resManager.groupManager;
		this.cyApplicationManager = resManager.cyApplicationManager;
		this.vmManager = resManager.vmManager;
		this.net = net;
		this.level = level;

	}
	
	/**
	 * Looks up every default edge-table row whose columnName equals value and maps each row back
	 * to its edge through the row's SUID; no matching rows gives an empty list.
	 */
	public ArrayList<CyEdge> getCyMarkedEdges(CyNetwork network, String columnName, Integer value)
	{
		ArrayList<CyEdge> edgeList = new ArrayList<CyEdge>();
		Collection<CyRow> matchingRows = network.getDefaultEdgeTable().getMatchingRows(columnName, value);
		Iterator<CyRow> matchIterator = matchingRows.iterator();
		while(matchIterator.hasNext())
		{
			// getRaw returns Object, so the SUID must be cast to Long before it can be passed to
			// getEdge.
			CyEdge edge = network.getEdge((Long)(matchIterator.next().getRaw("SUID")));
			edgeList.add(edge);
			
		}
		return edgeList;
	}
	
	
	@Override
	public void run(TaskMonitor monitor) {
		// Create a view for original network and send to view manager
		CyNetworkView view = cnvFactory.createNetworkView(net);
		// The view has to exist before the loops below can ask it for edge views.
		cnvManager.addNetworkView(view);
	
		// Find the marked edges: "arrow" 1 is one-directional, 2 is bidirectional
		ArrayList<CyEdge> monoEdges = getCyMarkedEdges(net, "arrow", 1);
		ArrayList<CyEdge> doubleEdges = getCyMarkedEdges(net, "arrow", 2);

		for (CyEdge edge : monoEdges)
		{
			View<CyEdge> edgeView = view.getEdgeView(edge);
			// A locked value takes precedence over the style, so applying the current style
			// afterwards does not replace this arrow.
			edgeView.setLockedValue(BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE, ArrowShapeVisualProperty.ARROW);
		}

		// An edge marked 2 gets arrows at both ends, for example an edge from A to B shows heads
		// at A and at B.
		for (CyEdge edge : doubleEdges)
		{
			View<CyEdge> edgeView = view.getEdgeView(edge);
			edgeView.setLockedValue(
					BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE,
					ArrowShapeVisualProperty.ARROW);
			edgeView.setLockedValue(
					BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE,
					ArrowShapeVisualProperty.ARROW);

		}

		// The style is applied after the arrows are locked, and only its unlocked properties
		// change the edges.
		VisualStyle style = vmManager.getCurrentVisualStyle();
		style.apply(view);
		view.updateView();
		
		  
	}

}
