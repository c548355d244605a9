// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the source of the SDK's daily heartbeat.
package heartbeat;

public interface HeartbeatSource {
}
