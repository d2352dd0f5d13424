/* Stand-in for osmdroid's configuration holder: getInstance() is the one settings instance. */
package org.osmdroid.config;

/**
 * Returns the concrete provider, where osmdroid's getInstance returns the IConfigurationProvider
 * interface.
 */
public class Configuration {

    private static final DefaultConfigurationProvider settings = new DefaultConfigurationProvider();

    public static DefaultConfigurationProvider getInstance() {
        return settings;
    }
}
