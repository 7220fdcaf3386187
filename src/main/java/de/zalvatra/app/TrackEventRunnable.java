/*
 * Captures one ITVSEvent at creation and, when run, passes that same event to the static
 * ZalvaTra.doTrackEvent.
 */
package de.zalvatra.app;

import de.zalvatra.app.challenges.ITVSEvent;

final class TrackEventRunnable implements Runnable {
  private final ITVSEvent event;

  private TrackEventRunnable(ITVSEvent event) {
    this.event = event;
  }

  public static Runnable create(ITVSEvent event) {
    return new TrackEventRunnable(event);
  }

  @Override
  public void run() {
    ZalvaTra.doTrackEvent(event);
  }
}
