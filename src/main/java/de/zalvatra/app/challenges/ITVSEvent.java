/*
 * JSON-serializable tracker event that also reports a numeric weight.
 */
package de.zalvatra.app.challenges;

import de.belvivel.kvdbmodel.IJson;

public interface ITVSEvent extends IJson {
    public int getWeight();
}
