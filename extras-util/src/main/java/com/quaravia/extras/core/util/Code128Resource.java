package com.quaravia.extras.core.util;

import java.util.ResourceBundle;

/**
 * Reads the Code 128 font symbols that BarCodeUtil takes from the code128 bundle.
 */
public class Code128Resource {
    private static final String BUNDLE_NAME = "com.quaravia.extras.core.util.code128";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Code128Resource() {
    }

    public static String getString(String key) {
        return RESOURCE_BUNDLE.getString(key);
    }
}
