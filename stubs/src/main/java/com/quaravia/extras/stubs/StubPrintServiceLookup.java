/*
 * Stand-in for the machine's printers: javax.print finds it through META-INF/services and it
 * offers one printer, StubPrintService, as the default.
 */
package com.quaravia.extras.stubs;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class StubPrintServiceLookup extends PrintServiceLookup {

    private final PrintService service = new StubPrintService();

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return flavor == null || service.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] { service };
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        // Offers no multi-document printers, so StubPrintService is the only printer a lookup
        // finds.
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return service;
    }
}
