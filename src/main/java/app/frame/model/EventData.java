/*
 * Mutable wrapper around a single event string.
 */
package app.frame.model;

public class EventData {
  public String event;

  public EventData(String event) {
    this.event = event;
  }
}
