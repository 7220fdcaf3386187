/*
 * Text and length pair emitted on AppModel.snack, stored unchanged.
 */
package de.zalvatra.app.model;

public class SnackModel {
    public String text;
    public int length;

    public SnackModel(String text, int length) {
        this.text = text; this.length = length;
    }
}
