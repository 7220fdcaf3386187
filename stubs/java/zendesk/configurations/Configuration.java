/*
 * Stand-in for the Zendesk SDK's screen configuration (com.zendesk is not served): what a screen
 * is started with.
 */
package zendesk.configurations;

public interface Configuration {
}
