/*
 * Stand-in printer: accepts pageable and printable jobs. The pages themselves are drawn by
 * StubPrinterJob; this service only answers what a caller asks before printing.
 */
package com.quaravia.extras.stubs;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintServiceAttributeListener;

public class StubPrintService implements PrintService {

    private static final String NAME = "stand-in printer";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        PrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet();
        attributes.add(new PrinterName(NAME, null));
        attributes.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        return attributes;
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return category.cast(getAttributes().get(category));
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(flavor) || DocFlavor.SERVICE_FORMATTED.PRINTABLE.equals(flavor);
    }

    @Override
    public DocPrintJob createPrintJob() {
        // Unlike a real print service, which hands back a DocPrintJob, this one always refuses;
        // pages go through StubPrinterJob instead.
        throw new UnsupportedOperationException("the stand-in printer prints through StubPrinterJob");
    }

    /**
     * Listeners are dropped, so no attribute change is ever reported.
     */
    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        // Under the PrintService contract, null here means that every requested attribute is
        // supported.
        return null;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
