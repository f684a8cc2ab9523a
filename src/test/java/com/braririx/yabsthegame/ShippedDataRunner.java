/*
 * Points Robolectric at the shipped apk by rewriting the resource apk path in the build properties
 * it reads.
 */
package com.braririx.yabsthegame;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test on the shipped apk (resources.ap_, the shipped data/res.0) instead of the tests' apk
 * (test-resources.ap_, where the test bundle replaces it), both made by the build side by side.
 */
public class ShippedDataRunner extends RobolectricTestRunner {

	public ShippedDataRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		// Copies the parent's properties before changing them, so the parent's set is never
		// altered. A path without test-resources.ap_ passes through unchanged.
		properties.putAll(super.getBuildSystemApiProperties());
		String apk = properties.getProperty("android_resource_apk");
		properties.setProperty("android_resource_apk", apk.replace("test-resources.ap_", "resources.ap_"));
		return properties;
	}
}
