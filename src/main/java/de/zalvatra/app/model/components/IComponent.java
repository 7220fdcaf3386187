/*
 * Marker type for parts stored in AMComponentModel, combining JSON round-tripping with
 * Serializable.
 */
package de.zalvatra.app.model.components;

import de.belvivel.kvdbmodel.IJson;

import java.io.Serializable;

public interface IComponent extends IJson, Serializable {
}
