/*
 * Stands in for the view side of Cytoscape's desktop (not served by any registry here): its view
 * factory and manager, the current view, the current visual style and the default layout. There is
 * no renderer: the style adds nothing to the values locked on a view, and the layout moves nothing.
 */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.TaskIterator;

public class Views implements CyNetworkViewFactory, CyNetworkViewManager, CyApplicationManager,
		VisualMappingManager, VisualStyle, CyLayoutAlgorithmManager, CyLayoutAlgorithm {
	private final List<NetworkView> views = new ArrayList<>();

	@Override
	public CyNetworkView createNetworkView(CyNetwork network) {
		return new NetworkView(network);
	}

	@Override
	public boolean viewExists(CyNetwork network) {
		return !getNetworkViews(network).isEmpty();
	}

	@Override
	public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
		List<CyNetworkView> found = new ArrayList<>();
		for (NetworkView view : views)
			if (view.network == network)
				found.add(view);
		return found;
	}

	@Override
	public void addNetworkView(CyNetworkView view) {
		views.add((NetworkView) view);
	}

	/** The view added last. */
	@Override
	public CyNetworkView getCurrentNetworkView() {
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	@Override
	public VisualStyle getCurrentVisualStyle() {
		return this;
	}

	@Override
	public void apply(CyNetworkView view) {
	}

	@Override
	public CyLayoutAlgorithm getDefaultLayout() {
		return this;
	}

	@Override
	public TaskIterator createTaskIterator(CyNetworkView view, Object layoutContext, Set<View<CyNode>> nodesToLayOut, String layoutAttribute) {
		return new TaskIterator();
	}

	@Override
	public Object createLayoutContext() {
		return null;
	}
}
