/*
 * Priority an AdResult reports; DEFAULT is its one constant.
 */
package app.events;

public enum ResultPriority {
    DEFAULT
}
