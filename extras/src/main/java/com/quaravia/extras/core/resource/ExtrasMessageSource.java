/*
 * Message source built on Spring's ResourceBundleMessageSource that reads two bundles in order, so
 * when both define a code, the first bundle's text is used. getAccessor creates one shared source
 * lazily and wraps it in a new MessageSourceAccessor on every call.
 */
package com.quaravia.extras.core.resource;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.ResourceBundleMessageSource;

public class ExtrasMessageSource extends ResourceBundleMessageSource {
  private static final String[] BUNDLE_NAME = new String[] { "com.quaravia.extras.core.messages",
      "com.quaravia.extras.core.exceptions" };
  private static ExtrasMessageSource messageSource = null;

  public static MessageSourceAccessor getAccessor() {
    if (messageSource == null) {
      messageSource = new ExtrasMessageSource();
    }
    return new MessageSourceAccessor(messageSource);
  }

  public ExtrasMessageSource() {
    setBasenames(BUNDLE_NAME);
  }

}
