/*
 * Bundles a type name with its target and action string arrays.
 */
package map.tools;

class Actaty {
	String type, target[], action[];

	Actaty(String type, String target[], String action[]) {
		this.type = type;
		this.target = target;
		this.action = action;
	}
}
