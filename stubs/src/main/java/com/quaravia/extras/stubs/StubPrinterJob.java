/*
 * Stand-in printer job, named by the java.awt.printerjob property: instead of sending pages to a
 * printer it draws each page it is given onto an image and saves it as PNG in the folder
 * "printed" of the working directory, as <job name>-<page number>.png.
 */
package com.quaravia.extras.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class StubPrinterJob extends PrinterJob {

    private Pageable pageable;

    private String jobName = "job";

    private int copies = 1;

    @Override
    public void setPageable(Pageable document) {
        this.pageable = document;
    }

    /**
     * Each page becomes one image at one pixel per PageFormat unit of 1/72 inch, and the copy
     * count is ignored, so each page is saved once.
     */
    @Override
    public void print() throws PrinterException {
        File folder = new File("printed");
        folder.mkdirs();
        for (int i = 0; i < pageable.getNumberOfPages(); i++) {
            PageFormat format = pageable.getPageFormat(i);
            BufferedImage image = new BufferedImage((int) Math.ceil(format.getWidth()), (int) Math.ceil(format.getHeight()),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            int answer = pageable.getPrintable(i).print(graphics, format, i);
            graphics.dispose();
            if (answer == Printable.NO_SUCH_PAGE) {
                break;
            }
            try {
                ImageIO.write(image, "png", new File(folder, jobName + "-" + (i + 1) + ".png"));
            } catch (IOException e) {
                throw new PrinterIOException(e);
            }
        }
    }

    @Override
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    @Override
    public String getJobName() {
        return jobName;
    }

    @Override
    public void setPrintable(Printable painter) {
        // A real PrinterJob accepts a Printable, but this one takes only a Pageable, so callers
        // must use setPageable before print.
        throw new UnsupportedOperationException("the stand-in printer takes pageable jobs");
    }

    @Override
    public void setPrintable(Printable painter, PageFormat format) {
        throw new UnsupportedOperationException("the stand-in printer takes pageable jobs");
    }

    @Override
    public boolean printDialog() {
        // Shows no dialog and always reports that the user confirmed.
        return true;
    }

    @Override
    public PageFormat pageDialog(PageFormat page) {
        return page;
    }

    @Override
    public PageFormat defaultPage(PageFormat page) {
        return (PageFormat) page.clone();
    }

    @Override
    public PageFormat validatePage(PageFormat page) {
        return page;
    }

    @Override
    public void setCopies(int copies) {
        this.copies = copies;
    }

    @Override
    public int getCopies() {
        return copies;
    }

    @Override
    public String getUserName() {
        return System.getProperty("user.name");
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
