package map.tools;

import map.util.MapFileFilter;

/**
 * Filtro dei file di policy.
 */
public class PolFileFilter extends MapFileFilter {
	public PolFileFilter(String extension, String description) {
		super(extension, description);
	}
}
