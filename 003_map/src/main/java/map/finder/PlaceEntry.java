/*
 * Pairs a place name with its location string for the finder's place registry.
 */
package map.finder;

public class PlaceEntry {

  String placename;
  String placeloc;

  public PlaceEntry(String name, String loc) {

    placename = name;
    placeloc = loc;

  }
}
