/*
 * Empty class that implements StartupGate.Marker and adds no members.
 */
package app.startup;

public class StartupMarker implements StartupGate.Marker {
}
