package map.tools;

import map.util.MapFileFilter;

/**
 * Filtro dei file del keystore e dei certificati.
 */
public class KeyFileFilter extends MapFileFilter {
	public KeyFileFilter(String extension, String description) {
		super(extension, description);
	}
}
