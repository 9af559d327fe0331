/* Stands in for Cytoscape's network factory and network manager (not served by any registry here). */
package standin;

import java.util.LinkedHashSet;
import java.util.Set;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;

public class Networks implements CyNetworkFactory, CyNetworkManager {
	private final Set<CyNetwork> registered = new LinkedHashSet<>();

	@Override
	public CyNetwork createNetwork() {
		return new Network();
	}

	@Override
	public void addNetwork(CyNetwork network) {
		registered.add(network);
	}

	@Override
	public Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<>(registered);
	}
}
