/*
 * Holds one mutable switch, enabled by default, passed to converters with a Call.
 */
package app.http;

public class CallFlag {
    public boolean enabled = true;
}
