/* Stands in for a network view of Cytoscape's desktop (not served by any registry here): there is no renderer, so a view only holds the visual values locked on each node and edge. */
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;

public class NetworkView implements CyNetworkView {
	final CyNetwork network;
	private final Map<CyIdentifiable, ElementView<?>> views = new HashMap<>();

	NetworkView(CyNetwork network) {
		this.network = network;
	}

	@Override
	public View<CyNode> getNodeView(CyNode node) {
		return viewOf(node);
	}

	@Override
	public View<CyEdge> getEdgeView(CyEdge edge) {
		return viewOf(edge);
	}

	@SuppressWarnings("unchecked")
	private <S extends CyIdentifiable> View<S> viewOf(S element) {
		return (View<S>) views.computeIfAbsent(element, e -> new ElementView<S>());
	}

	@Override
	public void updateView() {
	}

	public Map<VisualProperty<?>, Object> lockedValues(CyIdentifiable element) {
		ElementView<?> view = views.get(element);
		return view == null ? Map.of() : view.locked;
	}

	private static class ElementView<S> implements View<S> {
		final Map<VisualProperty<?>, Object> locked = new LinkedHashMap<>();

		@Override
		public <T, V extends T> void setLockedValue(VisualProperty<? extends T> visualProperty, V value) {
			locked.put(visualProperty, value);
		}
	}
}
