// Stand-in for Firebase, which is not served here (see README): called members only.
package com.google.firebase.perf.config;

/**
 * A type that PerfEngineFactory hands on unopened.
 */
public class ConfigResolver {
}
