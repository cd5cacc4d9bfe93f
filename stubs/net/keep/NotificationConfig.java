// Stand-in for the keep-alive library's notification settings (net.keep, not served); the project
// only passes it around.
package net.keep;

public class NotificationConfig {
}
