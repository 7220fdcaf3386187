/*
 * Message type emitted on eventTrackerMessage; all its state comes from AMComponentModel.
 */
package de.zalvatra.app.model;

import de.zalvatra.app.model.components.AMComponentModel;

public class EventMessage extends AMComponentModel {
}
